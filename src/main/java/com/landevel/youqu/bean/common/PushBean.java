/*
 * Holds three strings, messageType, messageId and messageTitle, each read and written through a
 * getter and setter with no parsing or checks. Any of them reads null until set, so callers must
 * handle a missing value.
 */
package com.landevel.youqu.bean.common;

/**
 * The "custom" JSON of a Umeng push message.
 */
public class PushBean {

    private String messageType;
    private String messageId;
    private String messageTitle;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }
}
