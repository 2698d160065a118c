/*
 * Models the implementation-stage response as a status and a list of stages. Each stage has a
 * name, a status label, a responsible person, start and end times, and a note. It is not
 * Parcelable; BottomPopupWindow picks one stage from the list by position to fill its popup.
 */
package com.landevel.youqu.zcgl.response;

import java.util.List;

/**
 * 项目实施节点
 */
public class ProjectImplementationListResponse {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when absent; BottomPopupWindow indexes into it without checking.
         */
        private List<ImplementationStagesBean> implementationStages;

        public List<ImplementationStagesBean> getImplementationStages() {
            return implementationStages;
        }

        /**
         * One stage of the implementation.
         */
        public static class ImplementationStagesBean {
            private String stageName;
            private String stageStatusLabel;
            private String personLiable;
            /**
             * BottomPopupWindow treats 0 as no time and shows it as empty text; endTime works the
             * same way.
             */
            private long startTime;
            private long endTime;
            private String note;

            public String getStageName() {
                return stageName;
            }

            public String getStageStatusLabel() {
                return stageStatusLabel;
            }

            public String getPersonLiable() {
                return personLiable;
            }

            public long getStartTime() {
                return startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public String getNote() {
                return note;
            }
        }
    }
}
