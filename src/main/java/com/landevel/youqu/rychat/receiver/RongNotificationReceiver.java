/*
 * Receives Rong push notifications: arrivals log their push content, and both arrival and click
 * handlers return false without further handling.
 */
package com.landevel.youqu.rychat.receiver;

import android.content.Context;
import android.util.Log;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class RongNotificationReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        String pushContent = pushNotificationMessage.getPushContent();
        Log.d("fan", "服务器接收到的推送内容: "+pushContent);
        // The same false is returned for every notification; only the log differs from the click
        // handler.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        return false;
    }
}
