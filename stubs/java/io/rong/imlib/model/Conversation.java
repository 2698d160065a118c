// Stand-in for RongCloud IMLib (io.rong.imlib.model): a conversation and its kinds and notification
// settings; written from this app's callers; not the library's code.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        GROUP
    }

    /** DO_NOT_DISTURB has value 0, NOTIFY value 1. */
    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB(0),
        NOTIFY(1);

        private final int value;

        ConversationNotificationStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
