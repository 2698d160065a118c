/*
 * Holds a reply whose data is a list of DataBean entries, each an id and a typeName string, beside
 * the status, code and message strings; the accessors store and return fields unchanged.
 */
package com.landevel.youqu.bean.home;

import java.util.List;

/**
 * Knowledge park categories.
 */
public class KnowledgeTypeBean {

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
        /**
         * Both id and typeName are unchecked strings, so either may be null or empty if never set.
         */
        private String typeName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
