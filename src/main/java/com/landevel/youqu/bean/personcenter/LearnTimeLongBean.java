/*
 * Holds a list of ranking entries in the status, code and message envelope, each with a name, a
 * total and a photo string. The list keeps whatever order it was given; this class neither sorts
 * nor ranks.
 */
package com.landevel.youqu.bean.personcenter;

import java.util.List;

/**
 * Study time ranking; total is the time in seconds, as text.
 */
public class LearnTimeLongBean {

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

        private String name;
        /**
         * Kept as a String, so any arithmetic or sort must parse it first, and a non-numeric value
         * fails only at that point.
         */
        private String total;
        private String photo;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
