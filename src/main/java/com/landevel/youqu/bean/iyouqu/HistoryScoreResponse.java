/*
 * Holds the reply status, code and message with a list of past results, each a nested DataBean
 * pairing an int score with date and duration text. Every member is a plain get/set pair with no
 * checks.
 */
package com.landevel.youqu.bean.iyouqu;

import java.util.List;

/**
 * Answer of f/exam/exam/getScore.
 */
public class HistoryScoreResponse {

    private String status;
    private String code;
    private String message;
    /**
     * Null when never set; getData returns the stored list itself rather than a copy.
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

    public static class DataBean {

        /**
         * An int, so an entry built without setScore reads as 0, which cannot be told apart from a
         * real zero score.
         */
        private int score;
        /**
         * examDate and examDuration stay as raw strings; any date or time arithmetic needs the
         * caller to parse them.
         */
        private String examDate;
        private String examDuration;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getExamDate() {
            return examDate;
        }

        public void setExamDate(String examDate) {
            this.examDate = examDate;
        }

        public String getExamDuration() {
            return examDuration;
        }

        public void setExamDuration(String examDuration) {
            this.examDuration = examDuration;
        }
    }
}
