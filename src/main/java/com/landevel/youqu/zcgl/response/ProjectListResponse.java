/*
 * Models the project list used for switching projects: a status, a message, and one page of
 * projects with a last-page flag. Each project holds businessNo, a name and a number as strings.
 * It is neither Parcelable nor Serializable, so it cannot be put in an intent extra as it is.
 */
package com.landevel.youqu.zcgl.response;

import java.util.List;

/**
 * 项目列表 (切换项目)
 */
public class ProjectListResponse {
    private String status;
    private String message;
    /**
     * Null when absent; check it before reading the list.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when absent, unlike an empty page.
         */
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
         * One project the user can switch to.
         */
        public static class ListBean {
            /**
             * A string, so compare it with equals, not ==.
             */
            private String businessNo;
            private String projectName;
            private String projectNo;

            public String getBusinessNo() {
                return businessNo;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getProjectNo() {
                return projectNo;
            }
        }
    }
}
