/*
 * Carries a status, a message and a data object whose only content is an integer flag.
 */
package com.landevel.youqu.zcgl.response;

/**
 * Answer carrying a single flag
 */
public class CommonResponse {
    private String status;
    private String message;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Primitive int, so a missing flag reads as 0.
         */
        private int flag;

        public int getFlag() {
            return flag;
        }
    }
}
