/*
 * Holds the reply status, code and message with a DataBean that wraps one page of article
 * summaries: a lastPage flag and a list of ListBean entries. The nesting runs response to DataBean
 * to ListBean, and every level is plain get/set pairs with no checks or copies, so nulls pass
 * through unchanged.
 */
package com.landevel.youqu.bean.iyouqu;

import java.util.List;

/**
 * Answer of f/article/hotArticle/list.
 */
public class HotArticleListBean {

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
         * Defaults to false if never set, so a page missing the flag reads as not the last one.
         */
        private boolean lastPage;
        /**
         * Null when never set; getList returns the stored list itself, so edits through it reach
         * this object.
         */
        private List<ListBean> list;

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String id;
            private String title;
            /**
             * Named imgPatch as it stands; renaming it would also rename the getter and setter
             * that callers use.
             */
            private String imgPatch;
            /**
             * Text here but an int in HotArticleBean.DataBean, so counts need parsing before any
             * numeric sum or comparison.
             */
            private String praiseCount;
            private String releaseTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImgPatch() {
                return imgPatch;
            }

            public void setImgPatch(String imgPatch) {
                this.imgPatch = imgPatch;
            }

            public String getPraiseCount() {
                return praiseCount;
            }

            public void setPraiseCount(String praiseCount) {
                this.praiseCount = praiseCount;
            }

            public String getReleaseTime() {
                return releaseTime;
            }

            public void setReleaseTime(String releaseTime) {
                this.releaseTime = releaseTime;
            }
        }
    }
}
