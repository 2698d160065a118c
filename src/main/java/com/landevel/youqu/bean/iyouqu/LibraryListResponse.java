/*
 * Holds the reply status, code and message with a DataBean for one page of library entries: a
 * lastPage flag and a list of ListBean records. Each level is plain get/set pairs that keep
 * whatever values are set, so missing fields read as null or false.
 */
package com.landevel.youqu.bean.iyouqu;

import java.util.List;

/**
 * Answer of f/platlibrary/platLibrary/libraryList.
 */
public class LibraryListResponse {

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
         * Defaults to false when never set.
         */
        private boolean lastPage;
        /**
         * Null until set; the getter returns the stored reference, so the caller and this object
         * share one list.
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
            private String libraryName;
            /**
             * A string; nothing here checks its format.
             */
            private String libraryPhoto;
            /**
             * clickLibrary and totalUserNumber hold counts as text; adding them, for example "5" +
             * "3", concatenates to "53" rather than giving 8, so parse them first.
             */
            private String clickLibrary;
            private String totalUserNumber;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLibraryName() {
                return libraryName;
            }

            public void setLibraryName(String libraryName) {
                this.libraryName = libraryName;
            }

            public String getLibraryPhoto() {
                return libraryPhoto;
            }

            public void setLibraryPhoto(String libraryPhoto) {
                this.libraryPhoto = libraryPhoto;
            }

            public String getClickLibrary() {
                return clickLibrary;
            }

            public void setClickLibrary(String clickLibrary) {
                this.clickLibrary = clickLibrary;
            }

            public String getTotalUserNumber() {
                return totalUserNumber;
            }

            public void setTotalUserNumber(String totalUserNumber) {
                this.totalUserNumber = totalUserNumber;
            }
        }
    }
}
