/*
 * Holds the reply status, code and message plus a list of address entries, each a nested DataBean
 * with a name, telephone and address string. Members only store and return values, with no
 * validation of the phone or address text.
 */
package com.landevel.youqu.bean.iyouqu;

import java.util.List;

/**
 * Answer of f/goods/goodsInfo/findAddress.
 */
public class HistoryAddress {

    private String status;
    private String code;
    private String message;
    /**
     * Null when never set, which is distinct from an empty list, so callers iterating it need a
     * null check first.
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

        private String name;
        /**
         * Stored as a String, so leading zeros and symbols survive exactly as set.
         */
        private String telephone;
        private String address;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
