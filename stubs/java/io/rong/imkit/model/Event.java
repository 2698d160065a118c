// Stand-in for RongCloud IMKit (io.rong.imkit.model): events posted on io.rong.eventbus.EventBus;
// written from this app's callers; not the library's code.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class Event {

    /** Posted for each message received; left is how many more follow in the batch. */
    public static class OnReceiveMessageEvent {
        private final Message message;
        private final int left;

        public OnReceiveMessageEvent(Message message, int left) {
            this.message = message;
            this.left = left;
        }
    }
}
