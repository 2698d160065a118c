/*
 * Holds an answer's status, code and message and a list of DataBean entries, each with an id
 * string and an int maxLevel. Fields are read and written only through plain getters and setters.
 */
package com.landevel.youqu.bean.common;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of f/platlibrary/level/platLevel/list, f/librarylevels/libraryLevels/list.
 */
public class CheckPassListResponse {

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
     * Implements Serializable, so single entries can be written with Java serialization, for
     * example into an Intent extra. The outer answer does not, so the whole object cannot be.
     * maxLevel is a primitive int and reads 0 when never set.
     */
    public static class DataBean implements Serializable {

        private String id;
        private int maxLevel;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getMaxLevel() {
            return maxLevel;
        }

        public void setMaxLevel(int maxLevel) {
            this.maxLevel = maxLevel;
        }
    }
}
