/*
 * Mutable holder for one page of evaluations. DataBean carries a list of ListBean rows and a
 * lastPage flag. Each row keeps its id, title and time range as plain strings.
 */
package com.landevel.youqu.bean.home;

import java.util.List;

/**
 * One page of democratic evaluations.
 */
public class DemocraticEvaluationBean {

    /**
     * Envelope strings, stored unchecked.
     */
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
         * Held by reference and possibly null or empty, even when lastPage is false.
         */
        private List<ListBean> list;
        /**
         * Defaults to false, so a reply that omits it makes every page look as if more follow.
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
         * One evaluation row. The id is what a caller can pass on to fetch its people and topics.
         */
        public static class ListBean {

            private String id;
            private String title;
            /**
             * Stored as raw text and never parsed, so any comparison with the current time needs
             * the caller to convert it first.
             */
            private String startTime;
            /**
             * Same as startTime. Nothing here checks that the end falls after the start.
             */
            private String endTime;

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

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }
        }
    }
}
