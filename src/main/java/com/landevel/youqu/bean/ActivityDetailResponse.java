/*
 * Holds the parsed reply for one activity's detail: a status, code and message header and a data
 * object describing that activity. Every field, counts and times included, is a String. Callers
 * parse numbers and dates themselves and handle null for any key missing from the reply. There is
 * no logic beyond getters and setters.
 */
package com.landevel.youqu.bean;

/**
 * Answer of f/activity/activity/form.
 */
public class ActivityDetailResponse {

    /**
     * Stored as received strings and not interpreted here, so checking for success is up to the
     * caller.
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

    /**
     * Carries the same fields as the item type in the activity list reply, minus the price fields.
     * The two are separate classes, though, so a list item cannot be passed where a detail is
     * expected.
     */
    public static class DataBean {

        private String id;
        private String activityName;
        private String activityInfo;
        private String address;
        private String chargePerson;
        private String chargePhone;
        /**
         * The enrolment start and end are raw strings with no format enforced here. Check them for
         * null before parsing or comparing.
         */
        private String enrollStartTime;
        private String enrollEndTime;
        /**
         * These counters look numeric but are typed String. Arithmetic needs parsing, and
         * Integer.parseInt throws on null or non-digit text.
         */
        private String numBrowse;
        private String numHouse;
        /**
         * Kept exactly as given; nothing here checks or completes it.
         */
        private String photoUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getActivityInfo() {
            return activityInfo;
        }

        public void setActivityInfo(String activityInfo) {
            this.activityInfo = activityInfo;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getChargePerson() {
            return chargePerson;
        }

        public void setChargePerson(String chargePerson) {
            this.chargePerson = chargePerson;
        }

        public String getChargePhone() {
            return chargePhone;
        }

        public void setChargePhone(String chargePhone) {
            this.chargePhone = chargePhone;
        }

        public String getEnrollStartTime() {
            return enrollStartTime;
        }

        public void setEnrollStartTime(String enrollStartTime) {
            this.enrollStartTime = enrollStartTime;
        }

        public String getEnrollEndTime() {
            return enrollEndTime;
        }

        public void setEnrollEndTime(String enrollEndTime) {
            this.enrollEndTime = enrollEndTime;
        }

        public String getNumBrowse() {
            return numBrowse;
        }

        public void setNumBrowse(String numBrowse) {
            this.numBrowse = numBrowse;
        }

        public String getNumHouse() {
            return numHouse;
        }

        public void setNumHouse(String numHouse) {
            this.numHouse = numHouse;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }
    }
}
