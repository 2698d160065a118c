/*
 * Mutable holder for a reply that describes a published version. It has the usual
 * status/code/message strings plus a DataBean with four string fields. No field is parsed or
 * validated here, so any comparison of versions or flags is up to the caller.
 */
package com.landevel.youqu.bean.common;

/**
 * Answer of f/param/getVersion.
 */
public class VersionBean {

    /**
     * Envelope strings, kept verbatim; a null status simply means the field was never set.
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
     * Each of the four fields is a String and nothing converts them, so numeric or flag meaning is
     * up to the reader.
     */
    public static class DataBean {

        /**
         * Held as text, so comparing two versions here means string comparison unless the caller
         * parses it first.
         */
        private String paramValue;
        /**
         * A String rather than a boolean, so callers must compare text; the setter accepts any
         * value, including null.
         */
        private String isForce;
        private String url;
        private String memo;

        public String getParamValue() {
            return paramValue;
        }

        public void setParamValue(String paramValue) {
            this.paramValue = paramValue;
        }

        public String getIsForce() {
            return isForce;
        }

        public void setIsForce(String isForce) {
            this.isForce = isForce;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }
    }
}
