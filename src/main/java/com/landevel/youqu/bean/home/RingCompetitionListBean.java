/*
 * Holds a reply with status, code and message strings and a list of arena DataBean entries, with
 * no paging flag. Each entry has strings for id, arenaName, libraryName, status, isJoin and
 * isPhotograph, long startTime and endTime, and int questionNum and timeLength. Accessors store
 * and return fields as given.
 */
package com.landevel.youqu.bean.home;

import java.util.List;

/**
 * Arenas. status "0" not started; isJoin "1" joined; isPhotograph tells whether photos are taken
 * while answering; timeLength is the answering time.
 */
public class RingCompetitionListBean {

    private String status;
    private String code;
    private String message;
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

    public static class DataBean {

        private String id;
        private String arenaName;
        private String libraryName;
        /**
         * The entry's own status, separate from the reply status above; held as text, so a null
         * matches no value.
         */
        private String status;
        private String isJoin;
        /**
         * A string flag like isJoin, so tests on it compare text.
         */
        private String isPhotograph;
        /**
         * startTime and endTime are longs and 0 when never set; nothing here checks that endTime
         * is not before startTime.
         */
        private long startTime;
        private long endTime;
        /**
         * questionNum and timeLength are independent ints; an average time per question needs
         * questionNum non-zero, so 600 over 20 gives 30.
         */
        private int questionNum;
        private int timeLength;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getArenaName() {
            return arenaName;
        }

        public void setArenaName(String arenaName) {
            this.arenaName = arenaName;
        }

        public String getLibraryName() {
            return libraryName;
        }

        public void setLibraryName(String libraryName) {
            this.libraryName = libraryName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIsJoin() {
            return isJoin;
        }

        public void setIsJoin(String isJoin) {
            this.isJoin = isJoin;
        }

        public String getIsPhotograph() {
            return isPhotograph;
        }

        public void setIsPhotograph(String isPhotograph) {
            this.isPhotograph = isPhotograph;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getQuestionNum() {
            return questionNum;
        }

        public void setQuestionNum(int questionNum) {
            this.questionNum = questionNum;
        }

        public int getTimeLength() {
            return timeLength;
        }

        public void setTimeLength(int timeLength) {
            this.timeLength = timeLength;
        }
    }
}
