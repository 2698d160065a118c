/*
 * Carries one page of feedback entries. DataBean has the list and a lastPage flag, and each
 * ListBean holds a comment, a creation time and a status, all as text. The item status is separate
 * from the envelope status of the same name, so code reading one must not take the other.
 */
package com.landevel.youqu.bean.personcenter;

import java.util.List;

/**
 * One page of the user's feedback.
 */
public class MySuggestionsBean {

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
         * A primitive that defaults to false when never set, which reads as more pages to come.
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

        public static class ListBean {

            private String comment;
            /**
             * Text, so ordering by it compares strings rather than times.
             */
            private String createTime;
            /**
             * Item-level status, a String like the rest. This class maps it to no labels, so
             * callers compare it as text.
             */
            private String status;

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
