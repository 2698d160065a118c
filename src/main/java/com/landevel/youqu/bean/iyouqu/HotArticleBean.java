/*
 * Holds the reply status, code and message plus one nested DataBean with an article's content,
 * picture path, praise count and release time, all reached through plain get/set pairs.
 */
package com.landevel.youqu.bean.iyouqu;

/**
 * Answer of f/article/hotArticle/form.
 */
public class HotArticleBean {

    private String status;
    private String code;
    private String message;
    /**
     * A single object, unlike the list-based HotArticleListBean, so one response carries exactly
     * one article or null.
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

    public static class DataBean {

        private String content;
        private String picPath;
        /**
         * An int here, while HotArticleListBean's ListBean keeps praiseCount as a String, so
         * moving a value between the two classes needs a conversion.
         */
        private int praiseCount;
        private String releaseTime;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }
    }
}
