/*
 * Holds certificate records inside the usual envelope. Each DataBean has a name, a work type, an
 * office name, a photo string and three long fields for birthday and the start and end of
 * validity. data is a list even when one record is expected, so a reader needing one certificate
 * must check for null and emptiness before calling get(0).
 */
package com.landevel.youqu.bean.personcenter;

import java.util.List;

/**
 * Certificate found for a scanned code.
 */
public class QRCodeResponse {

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

        private String userName;
        private String workType;
        /**
         * A long, not a date object; formatting is left to callers.
         */
        private long birthday;
        private String officeName;
        /**
         * startEffectiveTime and endEffectiveTime are stored as set, and nothing here compares
         * them. An end before a start is kept unchanged, and checking validity against the current
         * time is left to callers.
         */
        private long startEffectiveTime;
        private long endEffectiveTime;
        /**
         * A plain string, null until set; this class loads or checks nothing for it.
         */
        private String myPhoto;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getWorkType() {
            return workType;
        }

        public void setWorkType(String workType) {
            this.workType = workType;
        }

        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public String getOfficeName() {
            return officeName;
        }

        public void setOfficeName(String officeName) {
            this.officeName = officeName;
        }

        public long getStartEffectiveTime() {
            return startEffectiveTime;
        }

        public void setStartEffectiveTime(long startEffectiveTime) {
            this.startEffectiveTime = startEffectiveTime;
        }

        public long getEndEffectiveTime() {
            return endEffectiveTime;
        }

        public void setEndEffectiveTime(long endEffectiveTime) {
            this.endEffectiveTime = endEffectiveTime;
        }

        public String getMyPhoto() {
            return myPhoto;
        }

        public void setMyPhoto(String myPhoto) {
            this.myPhoto = myPhoto;
        }
    }
}
