/*
 * Holds a reply with status, code and message strings and one DataBean carrying an isPass string
 * and a num count; the accessors only store and return.
 */
package com.landevel.youqu.bean.home;

/**
 * The user's level reached in a check-pass library.
 */
public class MyHomeScoreBean {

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
         * Kept as text, so a null isPass matches no value in an equals test.
         */
        private String isPass;
        /**
         * A primitive int, so a reply without num reads as 0, which a caller cannot tell apart
         * from a real 0.
         */
        private int num;

        public String getIsPass() {
            return isPass;
        }

        public void setIsPass(String isPass) {
            this.isPass = isPass;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
