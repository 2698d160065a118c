/*
 * Holds an answer's status, code and message and one DataBean with two int fields, flag and
 * diamonds, stored and returned unchanged through getters and setters.
 */
package com.landevel.youqu.bean.common;

/**
 * Answer of f/platlibrary/level/platLevel/saveScore, f/library/selfStudy/getLibrarySet,
 * f/librarylevels/libraryLevels/saveScore, f/lottery/lottery/doLottery.
 */
public class SaveScoreResponse {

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

    /**
     * Both fields are primitive ints, so one that is never set reads 0 and looks the same as a
     * real 0. Nothing here limits their range beyond that of int.
     */
    public static class DataBean {

        private int flag;
        private int diamonds;

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public int getDiamonds() {
            return diamonds;
        }

        public void setDiamonds(int diamonds) {
            this.diamonds = diamonds;
        }
    }
}
