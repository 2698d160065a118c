/*
 * Holds a reply with status, code and message strings and a DataBean whose only field is the
 * boolean flag.
 */
package com.landevel.youqu.bean.home;

/**
 * Reply to signing in; flag false means already signed in today.
 */
public class SignResponse {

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
         * A primitive, so a reply without flag reads as false, the same as the already-signed-in
         * case; a null data must be checked before calling isFlag.
         */
        private boolean flag;

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
