/*
 * Holds an answer's status, code and message and a list of DataBean entries, each a label and
 * value string with an int isSelect. The class only stores and returns these values through
 * getters and setters.
 */
package com.landevel.youqu.bean.common;

import java.util.List;

/**
 * Answer of f/platlibrary/platLibrary/getType.
 */
public class ItemType {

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

        private String label;
        private String value;
        /**
         * An int rather than a boolean, so it reads 0 when unset and any other number is stored as
         * given; nothing here limits it to 0 or 1.
         */
        private int isSelect;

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

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }
    }
}
