/*
 * Holds an answer's status, code and message and one DataBean with its own status string and a
 * boolean collectionDate. All values pass through the getters and setters unchanged.
 */
package com.landevel.youqu.bean.common;

/**
 * Answer of f/article/hotArticle/getPraise, f/cmarticle/companyArticle/isPraise.
 */
public class GetPraiseResponse {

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
         * This status is separate from the outer one: getData().getStatus() and getStatus() read
         * different values, so one must not be used in place of the other.
         */
        private String status;
        /**
         * A primitive boolean, so it reads false when never set.
         */
        private boolean collectionDate;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isCollectionDate() {
            return collectionDate;
        }

        public void setCollectionDate(boolean collectionDate) {
            this.collectionDate = collectionDate;
        }
    }
}
