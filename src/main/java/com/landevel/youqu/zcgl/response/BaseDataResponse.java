/*
 * Holds the base data of a single project: a status string and one DataBean with department,
 * customer, place, number, labels, amount, leader, completion ratio and three timestamps. Unlike
 * the list responses it has no page flag, no attachments and is not Parcelable, so it is read only
 * where it was received.
 */
package com.landevel.youqu.zcgl.response;

/**
 * 项目基础数据
 */
public class BaseDataResponse {
    private String status;
    /**
     * A single object, not a list; null when the answer had no data.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * projectCompletionRatio is a bare number; the screen appends "%".
     */
    public static class DataBean {
        private String departmentName;
        private String customer;
        private String place;
        private String projectNo;
        private String projectStatusLabel;
        /**
         * Kept as text and never parsed here.
         */
        private String projectAmount;
        /**
         * Primitive longs, so a missing time reads as 0, never null.
         */
        private long projectStartTime;
        private long projectExpectedEndTime;
        private long projectActualEndTime;
        private String projectClassificationLabel;
        private String projectLeader;
        private String projectCompletionRatio;

        public String getDepartmentName() {
            return departmentName;
        }

        public String getCustomer() {
            return customer;
        }

        public String getPlace() {
            return place;
        }

        public String getProjectNo() {
            return projectNo;
        }

        public String getProjectStatusLabel() {
            return projectStatusLabel;
        }

        public String getProjectAmount() {
            return projectAmount;
        }

        public long getProjectStartTime() {
            return projectStartTime;
        }

        public long getProjectExpectedEndTime() {
            return projectExpectedEndTime;
        }

        public long getProjectActualEndTime() {
            return projectActualEndTime;
        }

        public String getProjectClassificationLabel() {
            return projectClassificationLabel;
        }

        public String getProjectLeader() {
            return projectLeader;
        }

        public String getProjectCompletionRatio() {
            return projectCompletionRatio;
        }
    }
}
