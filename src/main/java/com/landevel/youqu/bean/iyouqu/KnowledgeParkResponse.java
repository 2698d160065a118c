/*
 * Holds the reply status, code and message with a DataBean for one page of entries: a lastPage
 * flag plus a list of ListBean records, each with an id, title, two URL strings, a click count and
 * upDate. Data flows response to DataBean to ListBean through plain accessors that store and
 * return values unchanged, so nothing is checked at any level.
 */
package com.landevel.youqu.bean.iyouqu;

import java.util.List;

/**
 * Answer of f/exam/platknowledge/platKnowledge/list.
 */
public class KnowledgeParkResponse {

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
         * false unless set, so an unset flag reads as more pages to come.
         */
        private boolean lastPage;
        /**
         * Null when never set, not empty; getList returns this same list rather than a copy.
         */
        private List<ListBean> list;

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String id;
            private String title;
            /**
             * coverUrl and knowledgeUrl are plain strings; nothing here checks that they are
             * well-formed URLs.
             */
            private String coverUrl;
            private String knowledgeUrl;
            /**
             * Kept as text, so ordering entries by clickCount compares strings, where "9" sorts
             * after "10", unless the caller parses it first.
             */
            private String clickCount;
            private String upDate;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public String getKnowledgeUrl() {
                return knowledgeUrl;
            }

            public void setKnowledgeUrl(String knowledgeUrl) {
                this.knowledgeUrl = knowledgeUrl;
            }

            public String getClickCount() {
                return clickCount;
            }

            public void setClickCount(String clickCount) {
                this.clickCount = clickCount;
            }

            public String getUpDate() {
                return upDate;
            }

            public void setUpDate(String upDate) {
                this.upDate = upDate;
            }
        }
    }
}
