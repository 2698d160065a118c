/*
 * Carries a reply whose data is a list of library entries. Each DataBean pairs the library's
 * identity and counts with the user's own progress fields. Every count except errorNum is a
 * string, so callers must parse subjectNumber, totalUserNumber and allDay themselves before doing
 * any arithmetic.
 */
package com.landevel.youqu.bean.home;

import java.util.List;

/**
 * Libraries of a category. userGetId is empty until the user has set a learning plan (allDay days).
 */
public class SubjectBean {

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
        private String libraryName;
        /**
         * Kept as a String rather than an int, so a missing or non-numeric value is stored as it
         * comes and any parse error surfaces at the caller.
         */
        private String subjectNumber;
        private String totalUserNumber;
        /**
         * The field starts null, so callers testing for an unset plan may meet null as well as an
         * empty value.
         */
        private String userGetId;
        private String allDay;
        /**
         * Primitive, so it reads 0 when absent, and a missing value cannot be told apart from a
         * real zero.
         */
        private int errorNum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLibraryName() {
            return libraryName;
        }

        public void setLibraryName(String libraryName) {
            this.libraryName = libraryName;
        }

        public String getSubjectNumber() {
            return subjectNumber;
        }

        public void setSubjectNumber(String subjectNumber) {
            this.subjectNumber = subjectNumber;
        }

        public String getTotalUserNumber() {
            return totalUserNumber;
        }

        public void setTotalUserNumber(String totalUserNumber) {
            this.totalUserNumber = totalUserNumber;
        }

        public String getUserGetId() {
            return userGetId;
        }

        public void setUserGetId(String userGetId) {
            this.userGetId = userGetId;
        }

        public String getAllDay() {
            return allDay;
        }

        public void setAllDay(String allDay) {
            this.allDay = allDay;
        }

        public int getErrorNum() {
            return errorNum;
        }

        public void setErrorNum(int errorNum) {
            this.errorNum = errorNum;
        }
    }
}
