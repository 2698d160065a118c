/*
 * Holds a tribe detail reply: a status string, a message string and a nested DataBean with the
 * tribe's fields. Each property has a plain getter and setter with no checks, so any field,
 * including data, stays null until it is set. The class does no parsing or validation of its own.
 */
package com.landevel.youqu.rychat.response;

public  class TribeDetailResponse {

    /**
     * Kept as a String, so callers compare it as text rather than as a number.
     */
    private String status;
    private String message;
    /**
     * Null until setData is called, so callers need a null check before reading tribe fields.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
     * Static nested class, so it can be created without an outer TribeDetailResponse instance.
     */
    public static class DataBean {

        /**
         * Separate from tribeId; nothing here relates or checks the two ids.
         */
        private String id;
        private String tribeId;
        /**
         * Stored as raw text; no date format is applied or checked.
         */
        private String createTime;
        private String tribeName;
        private String photo;
        private String tribeNotice;
        private String tribeSynopsis;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTribeId() {
            return tribeId;
        }

        public void setTribeId(String tribeId) {
            this.tribeId = tribeId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getTribeName() {
            return tribeName;
        }

        public void setTribeName(String tribeName) {
            this.tribeName = tribeName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getTribeNotice() {
            return tribeNotice;
        }

        public void setTribeNotice(String tribeNotice) {
            this.tribeNotice = tribeNotice;
        }

        public String getTribeSynopsis() {
            return tribeSynopsis;
        }

        public void setTribeSynopsis(String tribeSynopsis) {
            this.tribeSynopsis = tribeSynopsis;
        }
    }
}
