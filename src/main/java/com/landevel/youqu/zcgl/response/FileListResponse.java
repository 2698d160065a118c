package com.landevel.youqu.zcgl.response;

import java.util.List;

/**
 * 文档中心列表
 */
public class FileListResponse {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * One page of files. Only this page's items are in list.
     */
    public static class DataBean {
        private List<ListBean> list;
        /**
         * True when the page just returned is the last one, which stops load-more.
         */
        private boolean isLastPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        /**
         * One file of the file centre.
         */
        public static class ListBean {
            /**
             * List items here are not Parcelable and carry no attachment list, so they cannot be
             * passed in an intent extra.
             */
            private String id;
            private String fileName;
            private String fileUrl;
            /**
             * 2 once the file has been downloaded in this session.
             */
            private int isDownload;

            public String getId() {
                return id;
            }

            public String getFileName() {
                return fileName;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public int getIsDownload() {
                return isDownload;
            }

            /**
             * The only mutable field. The screen can mark a row downloaded without building a new
             * object.
             */
            public void setIsDownload(int isDownload) {
                this.isDownload = isDownload;
            }
        }
    }
}
