/*
 * Mutable holder for the reply to posting a comment. It wraps a DataBean with the comment's id,
 * author id and text in the usual status/code/message envelope. All fields are strings and start
 * as null.
 */
package com.landevel.youqu.bean.home;

/**
 * Reply to posting an article comment: the stored comment.
 */
public class CommentResponse {

    /**
     * Envelope strings; data can be null when these describe a failure.
     */
    private String status;
    private String code;
    private String message;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Echo of the saved comment. Nothing here compares content with what the user sent.
     */
    public static class DataBean {

        /**
         * Kept as an opaque string; no format is assumed or checked.
         */
        private String id;
        /**
         * The author's id as text. Nothing here ties it to the current user.
         */
        private String userId;
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
