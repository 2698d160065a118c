/*
 * Models one page of knowledge park files or videos. The wrapper's DataBean holds that page's
 * ListBean entries and a lastPage flag that tells a pager whether to request another page. Each
 * entry carries an id, a title, the knowledge link, a cover link, an update value and a click
 * count, all set and read through plain accessors.
 */
package com.landevel.youqu.bean.home;

import java.util.List;

/**
 * One page of knowledge park files or videos.
 */
public class HomeKnowledgeParkResponse {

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

        private List<ListBean> list;
        /**
         * A paging loop can keep asking for the next page while this is false, appending each
         * page's list to what it already has.
         */
        private boolean lastPage;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        /**
         * Plain holder for one file or video; its fields start unset, the strings as null and the
         * numbers as 0.
         */
        public static class ListBean {

            private String id;
            private String title;
            private String knowledgeUrl;
            private String coverUrl;
            /**
             * Held as a long, so a large value such as 1500000000000 fits where an int, capped at
             * 2147483647, would overflow.
             */
            private long update;
            /**
             * Primitive int, so a value the response leaves out reads as 0 rather than null.
             */
            private int clickCount;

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

            public String getKnowledgeUrl() {
                return knowledgeUrl;
            }

            public void setKnowledgeUrl(String knowledgeUrl) {
                this.knowledgeUrl = knowledgeUrl;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public long getUpdate() {
                return update;
            }

            public void setUpdate(long update) {
                this.update = update;
            }

            public int getClickCount() {
                return clickCount;
            }

            public void setClickCount(int clickCount) {
                this.clickCount = clickCount;
            }
        }
    }
}
