/*
 * Holds one reply of the pushed-message list: status, code and message strings and a DataBean with
 * a page of ListBean rows plus a lastPage flag. Each row carries strings for id, title, text,
 * type, pushDataId and isDel, and a createTime number. Every accessor stores or returns its field
 * unchanged.
 */
package com.landevel.youqu.bean.home;

import java.util.List;

/**
 * One page of pushed messages. isDel "0" marks a message the user has opened.
 */
public class LeftTopPushListBean {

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
         * A primitive boolean, so it reads as false when never set.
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

            private String id;
            private String title;
            private String text;
            /**
             * Free text; no set of allowed values is checked here.
             */
            private String type;
            /**
             * A key held apart from id; nothing in this class links the two.
             */
            private String pushDataId;
            /**
             * Held as a string, not a boolean, so any test of its value needs equals on the text;
             * a null isDel equals neither "0" nor any other value.
             */
            private String isDel;
            /**
             * A long, so it holds values beyond the int range; it is 0 when never set.
             */
            private long createTime;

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

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getPushDataId() {
                return pushDataId;
            }

            public void setPushDataId(String pushDataId) {
                this.pushDataId = pushDataId;
            }

            public String getIsDel() {
                return isDel;
            }

            public void setIsDel(String isDel) {
                this.isDel = isDel;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }
    }
}
