/*
 * Holds a comment reply: DataBean returns the comment's id and content, along with a PlatUserBean
 * that carries only an officeUserId.
 */
package com.landevel.youqu.bean.iyouqu;

/**
 * Answer of f/article/hotArticle/comment.
 */
public class CommentResponse1 {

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
         * The comment entry's id, kept as a string with no format check.
         */
        private String id;
        private String content;
        /**
         * A nested object, so reading the user id takes two null checks: first data, then
         * platUser.
         */
        private PlatUserBean platUser;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public PlatUserBean getPlatUser() {
            return platUser;
        }

        public void setPlatUser(PlatUserBean platUser) {
            this.platUser = platUser;
        }

        public static class PlatUserBean {

            /**
             * The only field PlatUserBean holds; it is stored as a string and is null until set.
             */
            private String officeUserId;

            public String getOfficeUserId() {
                return officeUserId;
            }

            public void setOfficeUserId(String officeUserId) {
                this.officeUserId = officeUserId;
            }
        }
    }
}
