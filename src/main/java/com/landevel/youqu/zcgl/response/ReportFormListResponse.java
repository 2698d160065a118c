/*
 * Models the project report response as a status and a single report object, not a list. The
 * report holds names, the contract, receivable and payable amounts, two ratios and a phase label.
 * Every value is a string, so the class does no arithmetic or formatting and the text appears as
 * received.
 */
package com.landevel.youqu.zcgl.response;

/**
 * 项目报表 (one report per project)
 */
public class ReportFormListResponse {
    private String status;
    /**
     * Null when no report is returned; there is no paging flag because only one object comes back.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String projectName;
        private String departmentName;
        private String contractAmount;
        private String receivableAmount;
        /**
         * Both ratios are kept as text, with no number conversion.
         */
        private String receivableRatio;
        private String projectCompletionRatio;
        private String toPayAmount;
        private String phaseNameLabel;

        public String getProjectName() {
            return projectName;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getContractAmount() {
            return contractAmount;
        }

        public String getReceivableAmount() {
            return receivableAmount;
        }

        public String getReceivableRatio() {
            return receivableRatio;
        }

        public String getProjectCompletionRatio() {
            return projectCompletionRatio;
        }

        public String getToPayAmount() {
            return toPayAmount;
        }

        public String getPhaseNameLabel() {
            return phaseNameLabel;
        }
    }
}
