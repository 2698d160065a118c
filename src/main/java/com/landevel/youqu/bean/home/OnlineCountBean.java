/*
 * Holds a reply with status, code and message strings and a list of DataBean entries, each pairing
 * a libraryName with a timeLength number; the accessors store and return fields as given.
 */
package com.landevel.youqu.bean.home;

import java.util.List;

/**
 * The user's study time per library, in seconds.
 */
public class OnlineCountBean {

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

        private String libraryName;
        /**
         * As a count of seconds, 3725 splits into 1 hour (3725 / 3600), 2 minutes (remainder 125 /
         * 60) and 5 seconds; it stays 0 when never set.
         */
        private int timeLength;

        public String getLibraryName() {
            return libraryName;
        }

        public void setLibraryName(String libraryName) {
            this.libraryName = libraryName;
        }

        public int getTimeLength() {
            return timeLength;
        }

        public void setTimeLength(int timeLength) {
            this.timeLength = timeLength;
        }
    }
}
