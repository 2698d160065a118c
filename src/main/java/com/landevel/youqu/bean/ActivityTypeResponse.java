/*
 * Holds a status, code and message trio plus a list of label/value entries, each in a nested
 * DataBean. Every field is a private value reached through a getter and setter pair, with no
 * checks or conversion, so unset strings and the list read back as null.
 */
package com.landevel.youqu.bean;

import java.util.List;

/**
 * Answer of f/activity/activity/getActivityType.
 */
public class ActivityTypeResponse {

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

    /**
     * One list entry. Both label and value are kept as strings, so any numeric meaning in value
     * has to be parsed by the caller.
     */
    public static class DataBean {

        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
