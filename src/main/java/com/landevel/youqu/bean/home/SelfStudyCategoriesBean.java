/*
 * Holds a reply with status, code and message strings and a DataBean that wraps a list of ListBean
 * categories, each an id and a categoryName; accessors store and return fields unchanged.
 */
package com.landevel.youqu.bean.home;

import java.util.List;

/**
 * Library categories.
 */
public class SelfStudyCategoriesBean {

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
     * Wraps the list in an object rather than holding it directly in data, and carries no lastPage
     * flag.
     */
    public static class DataBean {

        private List<ListBean> list;

        /**
         * Returns the stored list itself, so a caller that sorts or filters it in place changes it
         * for every holder.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String id;
            /**
             * Both id and categoryName may be null when never set.
             */
            private String categoryName;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }
        }
    }
}
