// Stand-in for RongCloud push (io.rong.push.notification): the content of a push notification;
// written from this app's callers; not the library's code.
package io.rong.push.notification;

public class PushNotificationMessage {

    private final String pushContent;

    public PushNotificationMessage(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getPushContent() {
        return pushContent;
    }
}
