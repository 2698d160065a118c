/*
 * Holds the sign-in reply: status, code and message strings plus a list of DataBean entries, read
 * through getters once the fields are set. Nothing is validated or defaulted beyond Java's own
 * defaults: null for the strings and the list, 0 for the ints and false for the boolean.
 */
package com.landevel.youqu.bean.home;

import java.util.List;

/**
 * Sign-in calendar of the month: one entry per reward slot, the first also holding the month's
 * day count, the days signed and whether today is signed.
 */
public class SignResponse1 {

    private String status;
    private String code;
    private String message;
    /**
     * Null until set, and an empty list is kept as given, so code that reads the first entry must
     * check for null and for size zero first.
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
         * Primitive, so it reads 0 on any entry where the reply leaves it out.
         */
        private int monthHasDays;
        private int signDayNum;
        /**
         * Primitive boolean, so an absent value reads as false, the same as an unsigned day.
         */
        private boolean sign;
        private int signRewardNum;
        private String memo;

        public int getMonthHasDays() {
            return monthHasDays;
        }

        public void setMonthHasDays(int monthHasDays) {
            this.monthHasDays = monthHasDays;
        }

        public int getSignDayNum() {
            return signDayNum;
        }

        public void setSignDayNum(int signDayNum) {
            this.signDayNum = signDayNum;
        }

        public boolean isSign() {
            return sign;
        }

        public void setSign(boolean sign) {
            this.sign = sign;
        }

        public int getSignRewardNum() {
            return signRewardNum;
        }

        public void setSignRewardNum(int signRewardNum) {
            this.signRewardNum = signRewardNum;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }
    }
}
