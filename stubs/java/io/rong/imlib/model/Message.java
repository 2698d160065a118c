// Stand-in for RongCloud IMLib (io.rong.imlib.model): a received message: the conversation it
// belongs to, its unique id and its content; written from this app's callers; not the library's code.
package io.rong.imlib.model;

public class Message {

    private final String targetId;
    private final String uId;
    private final MessageContent content;

    public Message(String targetId, String uId, MessageContent content) {
        this.targetId = targetId;
        this.uId = uId;
        this.content = content;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getUId() {
        return uId;
    }

    public MessageContent getContent() {
        return content;
    }
}
