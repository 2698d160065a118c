/*
 * Carries one page of collected items. DataBean holds the list and a lastPage flag, and each
 * ListBean has an id, a name, a creation time as text, a photo and a delete flag. The delete flag
 * lives on the same object as the other fields, so changes to it stay in memory with that item.
 * Those changes are lost if the list is replaced by objects from a fresh page.
 */
package com.landevel.youqu.bean.personcenter;

import java.util.List;

/**
 * One page of collected articles or posts. delete is the client-side "marked for removal" state.
 */
public class MyCollectionResponse {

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
         * Null until set; a page with no items may carry null or an empty list, and readers must
         * handle both.
         */
        private List<ListBean> list;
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

            /**
             * The only identifier on an item; nothing here enforces that ids within a page are
             * unique.
             */
            private String dataId;
            private String dataName;
            /**
             * A String, so sorting by it compares text rather than time.
             */
            private String createTime;
            private String photo;
            /**
             * Starts false for every item, and only the setter turns it true.
             */
            private boolean delete;

            public String getDataId() {
                return dataId;
            }

            public void setDataId(String dataId) {
                this.dataId = dataId;
            }

            public String getDataName() {
                return dataName;
            }

            public void setDataName(String dataName) {
                this.dataName = dataName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public boolean isDelete() {
                return delete;
            }

            public void setDelete(boolean delete) {
                this.delete = delete;
            }
        }
    }
}
