/*
 * Holds the status, code and message of an answer and one nested DataBean with the user's login
 * details. The outer object and DataBean are plain holders whose setters store values as given and
 * whose getters return them unchanged. Until setData is called, getData returns null, so callers
 * must check it before reading any detail.
 */
package com.landevel.youqu.bean;

/**
 * Answer of f/user/login/login.
 */
public class LoginResponse {

    private String status;
    private String code;
    private String message;
    /**
     * data is a single object, not a list, unlike the list-shaped answers elsewhere in these
     * beans.
     */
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
     * Every field here is a String, including those whose names suggest flags or ids, such as
     * loginFlag, isDiamond and userType. Tests against them must compare strings, and any field
     * never set reads back as null.
     */
    public static class DataBean {

        private String id;
        private String loginName;
        private String name;
        /**
         * sessionId, companyId and rongToken are kept as opaque strings, and nothing here checks
         * their format or whether they are empty.
         */
        private String sessionId;
        private String userType;
        private String loginFlag;
        private String photo;
        private String companyId;
        private String companyName;
        private String isDiamond;
        private String rongToken;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getLoginFlag() {
            return loginFlag;
        }

        public void setLoginFlag(String loginFlag) {
            this.loginFlag = loginFlag;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getIsDiamond() {
            return isDiamond;
        }

        public void setIsDiamond(String isDiamond) {
            this.isDiamond = isDiamond;
        }

        public String getRongToken() {
            return rongToken;
        }

        public void setRongToken(String rongToken) {
            this.rongToken = rongToken;
        }
    }
}
