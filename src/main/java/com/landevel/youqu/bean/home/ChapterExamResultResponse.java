/*
 * Mutable holder for the reply to an exam score submission. The usual status/code/message strings
 * sit around a DataBean of two int amounts. Both amounts are primitives, so a reply lacking them
 * reads as 0 rather than null.
 */
package com.landevel.youqu.bean.home;

/**
 * Reply to saving a chapter or final exam score: the diamond and bean rewards earned.
 */
public class ChapterExamResultResponse {

    /**
     * Envelope strings, stored without checks.
     */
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
         * Defaults to 0, so an omitted value cannot be told apart from a real zero reward.
         */
        private int diamondPrice;
        /**
         * Same default-0 rule as diamondPrice; a negative value would be stored as given.
         */
        private int goldPrice;

        public int getDiamondPrice() {
            return diamondPrice;
        }

        public void setDiamondPrice(int diamondPrice) {
            this.diamondPrice = diamondPrice;
        }

        public int getGoldPrice() {
            return goldPrice;
        }

        public void setGoldPrice(int goldPrice) {
            this.goldPrice = goldPrice;
        }
    }
}
