/*
 * Models the asset-management login response as a status, a message and the user data. The user
 * data holds a long id and strings for the login name, password, session id, display name and
 * avatar. Every value is read-only through getters.
 */
package com.landevel.youqu.zcgl.response;

/**
 * 资产管理登录
 */
public class ZcglLoginResponse {
    private String status;
    private String message;
    /**
     * Null when the response has no data; check it before calling getData().getUserId() to avoid a
     * NullPointerException.
     */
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
         * Stored with Util.put and read back with Util.getLong, so it stays a long.
         */
        private long userId;
        private String loginName;
        private String password;
        private String sessionId;
        private String userName;
        private String avatar;

        public long getUserId() {
            return userId;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getPassword() {
            return password;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
