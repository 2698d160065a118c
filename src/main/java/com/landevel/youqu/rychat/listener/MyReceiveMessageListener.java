/*
 * Listens for incoming Rong IM messages. For each message it logs the target id, content and
 * unique id, then asks RongIM for the notification status of a group conversation with that target
 * id. The answer arrives later through a callback that stores the status code in flag. Because
 * that lookup is asynchronous, flag is never updated by the time onReceived returns, and it may be
 * overwritten by whichever message's callback finishes last.
 */
package com.landevel.youqu.rychat.listener;

import android.util.Log;

import com.landevel.youqu.bean.home.HomePushBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    private List<HomePushBean.DataBean.RongChatsBean> list;
    private int value;
    private int flag;



    @Override
    public boolean onReceived(Message message, int left) {
        String targetId = message.getTargetId();
        MessageContent content = message.getContent();
        String uId = message.getUId();
        Log.d("fan", "targetId: "+targetId+"\ncontent:"+content+"\nuId:"+uId);
        // The type is fixed to GROUP whatever the message's own conversation type is, so a private
        // chat's target id is looked up as if it were a group.
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // This local shadows the field of the same name, so the value field is not written
                // here.
                int value = conversationNotificationStatus.getValue();
                Log.d("fan", "fragment是否开启免打扰: "+value);
                // Runs on the callback's schedule, after onReceived may already have returned.
                flag=value;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        return false;

    }
}
