/*
 * Holds a reply with status, code and message strings and a DataBean that wraps a list of ListBean
 * prop rows. Each row has string id, typeId and propsName with three int counts: propsCount,
 * goldCount and diamondsCount. Accessors store and return fields unchanged.
 */
package com.landevel.youqu.bean.home;

import java.util.List;

/**
 * Props on sale or owned: typeId 1 life card, 2 tip, 3 add time; prices in beans and diamonds.
 */
public class PropListResponse {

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
         * Unlike the paged beans in this package, no lastPage flag sits beside this list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String id;
            /**
             * A string, so a match on a type must compare text such as "2", not the int 2; a null
             * typeId matches none.
             */
            private String typeId;
            private String propsName;
            /**
             * The int counts read as 0 when the reply leaves them out, so an absent count looks
             * the same as none.
             */
            private int propsCount;
            /**
             * goldCount and diamondsCount are two separate prices; nothing here requires either to
             * be non-zero, so a row may carry both or only one.
             */
            private int goldCount;
            private int diamondsCount;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTypeId() {
                return typeId;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public String getPropsName() {
                return propsName;
            }

            public void setPropsName(String propsName) {
                this.propsName = propsName;
            }

            public int getPropsCount() {
                return propsCount;
            }

            public void setPropsCount(int propsCount) {
                this.propsCount = propsCount;
            }

            public int getGoldCount() {
                return goldCount;
            }

            public void setGoldCount(int goldCount) {
                this.goldCount = goldCount;
            }

            public int getDiamondsCount() {
                return diamondsCount;
            }

            public void setDiamondsCount(int diamondsCount) {
                this.diamondsCount = diamondsCount;
            }
        }
    }
}
