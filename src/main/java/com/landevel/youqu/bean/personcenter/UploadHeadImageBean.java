/*
 * Holds the reply to an image upload: status, code and message strings beside a nested data block
 * whose one field, flag, carries the value the reply returns for the upload. Only plain getters
 * and setters; nothing here checks the values.
 */
package com.landevel.youqu.bean.personcenter;

/**
 * Reply to an image upload; flag is the stored file key.
 */
public class UploadHeadImageBean {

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
     * Nested block of the reply; data stays null until a DataBean is set.
     */
    public static class DataBean {

        private String flag;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
