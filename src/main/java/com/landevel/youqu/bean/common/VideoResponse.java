package com.landevel.youqu.bean.common;

import java.util.List;

/**
 * Answer of f/exam/platknowledge/platKnowledge/form, f/cmarticle/knowledge/form.
 */
public class VideoResponse {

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

    public static class DataBean {

        /**
         * Both the getter and the setter pass the same List reference straight through, with no
         * copy. Changes made through one holder's list are seen by every reader, and the list may
         * be null.
         */
        private List<PlayInfoListBean> playInfoList;

        public List<PlayInfoListBean> getPlayInfoList() {
            return playInfoList;
        }

        public void setPlayInfoList(List<PlayInfoListBean> playInfoList) {
            this.playInfoList = playInfoList;
        }

        /**
         * One entry per playable source. Its single field is kept as a plain string with no URL
         * parsing.
         */
        public static class PlayInfoListBean {

            private String playURL;

            public String getPlayURL() {
                return playURL;
            }

            /**
             * Stores the address unchecked; an empty or null value passes straight through.
             */
            public void setPlayURL(String playURL) {
                this.playURL = playURL;
            }
        }
    }
}
