/*
 * Mutable holder for a study summary reply. Unlike the other holders here, its data field is a
 * List of DataBean rather than a single object. Each row carries a name and four int counters,
 * which all default to 0 when absent.
 */
package com.landevel.youqu.bean.home;

import java.util.List;

/**
 * Today's study task per library: questions done, today's count against the daily target and the
 * time spent in seconds.
 */
public class DailyTasksBean {

    /**
     * Envelope strings, stored unchecked.
     */
    private String status;
    private String code;
    private String message;
    /**
     * A list, one row per library, held by reference and possibly null or empty.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * All four counters are primitive ints, so a missing value reads as 0 and a screen cannot tell
     * absent from zero.
     */
    public static class DataBean {

        private String libraryName;
        private int questionCount;
        private int studyCount;
        private int studyCountDay;
        /**
         * Counted in seconds, so a value of 90 is one minute thirty seconds once divided by 60
         * with the remainder kept.
         */
        private int timeLength;

        public String getLibraryName() {
            return libraryName;
        }

        public void setLibraryName(String libraryName) {
            this.libraryName = libraryName;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(int questionCount) {
            this.questionCount = questionCount;
        }

        public int getStudyCount() {
            return studyCount;
        }

        public void setStudyCount(int studyCount) {
            this.studyCount = studyCount;
        }

        public int getStudyCountDay() {
            return studyCountDay;
        }

        public void setStudyCountDay(int studyCountDay) {
            this.studyCountDay = studyCountDay;
        }

        public int getTimeLength() {
            return timeLength;
        }

        public void setTimeLength(int timeLength) {
            this.timeLength = timeLength;
        }
    }
}
