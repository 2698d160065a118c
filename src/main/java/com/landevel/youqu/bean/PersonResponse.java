/*
 * Holds an answer's status, code and message and one nested DataBean of three balances and three
 * account ids. All values are stored and returned unchanged by getter and setter pairs.
 */
package com.landevel.youqu.bean;

/**
 * Answer of f/user/user/getAccountInfo.
 */
public class PersonResponse {

    private String status;
    private String code;
    private String message;
    /**
     * Until setData runs, getData returns null, so a caller reading balances must check it first.
     */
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
     * The balances are primitive longs, so a balance that is never set reads as 0 and cannot be
     * told apart from a real zero. The account ids are strings and read as null when unset.
     * Nothing here applies rounding, limits or unit conversion; a long balance holds values up to
     * 2^63−1.
     */
    public static class DataBean {

        private long diamondBalance;
        private long goldBalance;
        private long scoreBalance;
        private String diamondAccoutId;
        private String goldAccoutId;
        private String scoreAccoutId;

        public long getDiamondBalance() {
            return diamondBalance;
        }

        public void setDiamondBalance(long diamondBalance) {
            this.diamondBalance = diamondBalance;
        }

        public long getGoldBalance() {
            return goldBalance;
        }

        public void setGoldBalance(long goldBalance) {
            this.goldBalance = goldBalance;
        }

        public long getScoreBalance() {
            return scoreBalance;
        }

        public void setScoreBalance(long scoreBalance) {
            this.scoreBalance = scoreBalance;
        }

        public String getDiamondAccoutId() {
            return diamondAccoutId;
        }

        public void setDiamondAccoutId(String diamondAccoutId) {
            this.diamondAccoutId = diamondAccoutId;
        }

        public String getGoldAccoutId() {
            return goldAccoutId;
        }

        public void setGoldAccoutId(String goldAccoutId) {
            this.goldAccoutId = goldAccoutId;
        }

        public String getScoreAccoutId() {
            return scoreAccoutId;
        }

        public void setScoreAccoutId(String scoreAccoutId) {
            this.scoreAccoutId = scoreAccoutId;
        }
    }
}
