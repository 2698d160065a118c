/*
 * Holds an exam result reply: DataBean carries the score, the exam duration and a reward flag, all
 * as strings.
 */
package com.landevel.youqu.bean.iyouqu;

/**
 * Answer of f/exam/exam/saveExamResult.
 */
public class ExamResultResponse {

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
         * A string even though it holds a score, so callers parse it before comparing or adding;
         * null or non-numeric input fails there, not here.
         */
        private String score;
        private String examDuration;
        /**
         * A string flag whose values this class never checks, so callers compare against the exact
         * text the reply sends.
         */
        private String isGetReward;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getExamDuration() {
            return examDuration;
        }

        public void setExamDuration(String examDuration) {
            this.examDuration = examDuration;
        }

        public String getIsGetReward() {
            return isGetReward;
        }

        public void setIsGetReward(String isGetReward) {
            this.isGetReward = isGetReward;
        }
    }
}
