// Stand-in for the Umeng push SDK (com.umeng.umsdk:push 6.0.1 is served but fails bytecode verification under
// Robolectric): no push service can be had here, so it answers as the service does when it cannot register.
// Written from this app's callers; not the library's code.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private final TagManager tagManager = new TagManager();
    private UmengNotificationClickHandler notificationClickHandler;
    private int displayNotificationNumber;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void onAppStart() {
    }

    /** There is no push service on this host: registration fails, as it does offline. */
    public void register(IUmengRegisterCallback callback) {
        if (callback != null) {
            callback.onFailure("-1", "push service unavailable");
        }
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    /** Without a registered device no alias can be bound. */
    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        if (callBack != null) {
            callBack.onMessage(false, "device not registered");
        }
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /** The handler a tapped notification is given to (the host side of the SDK). */
    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
