/*
 * Holds a reply with status, code and message strings and a DataBean whose only field is the int
 * delayedTime.
 */
package com.landevel.youqu.bean.home;

/**
 * Reply to using or buying a prop; delayedTime is the time added, in seconds.
 */
public class PropResponse {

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

    public static class DataBean {

        /**
         * 0 when never set, so a reply that adds no time and one without the field read the same;
         * 90 would mean a minute and a half added.
         */
        private int delayedTime;

        public int getDelayedTime() {
            return delayedTime;
        }

        public void setDelayedTime(int delayedTime) {
            this.delayedTime = delayedTime;
        }
    }
}
