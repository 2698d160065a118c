// Stand-in for RongCloud IMLib (io.rong.imlib): a client with no IM server behind it. A connect with
// a token succeeds and the token's text is the user id; no messages arrive, so there are no
// conversations and no unread messages; per-conversation notification settings are kept locally.
// Written from this app's callers; not the library's code.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongIMClient {

    /** Why a call failed. */
    public enum ErrorCode {
        /** The token is empty. */
        TOKEN_INCORRECT
    }

    /** Result of an asynchronous call, delivered on the main thread. */
    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** Result of connect: onSuccess gets the user id; onTokenIncorrect when the token is not accepted. */
    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /** left: how many more messages follow in this batch. True when the message was handled. */
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Conversation.ConversationNotificationStatus> notificationStatus = new HashMap<>();
    private String currentUserId;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Without a server the token cannot be checked: an empty token is refused; any other connects as the user it names. */
    public static void connect(final String token, final ConnectCallback callback) {
        INSTANCE.main.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (token == null || token.isEmpty()) {
                    callback.onTokenIncorrect();
                } else {
                    INSTANCE.currentUserId = token;
                    callback.onSuccess(token);
                }
            }
        });
    }

    /** Null while not connected. */
    public String getCurrentUserId() {
        return currentUserId;
    }

    /** No message ever arrives, so every conversation has 0 unread. */
    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        deliver(callback, 0);
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        deliver(callback, new ArrayList<Conversation>());
    }

    /** NOTIFY until set otherwise for this conversation. */
    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus status;
        synchronized (notificationStatus) {
            status = notificationStatus.get(type + ":" + targetId);
        }
        deliver(callback, status == null ? Conversation.ConversationNotificationStatus.NOTIFY : status);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                           Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        synchronized (notificationStatus) {
            notificationStatus.put(type + ":" + targetId, status);
        }
        deliver(callback, status);
    }

    private <T> void deliver(final ResultCallback<T> callback, final T value) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }
}
