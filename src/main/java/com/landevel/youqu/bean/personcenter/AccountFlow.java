/*
 * Carries one page of account transactions inside a status, code and message envelope. The
 * DataBean holds a list of entries and a lastPage flag, and each entry has a date stored as a
 * long, a remark and an integer amount. lastPage is the only paging signal here; there is no page
 * number or total count.
 */
package com.landevel.youqu.bean.personcenter;

import java.util.List;

/**
 * One page of an account's transactions.
 */
public class AccountFlow {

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

        private List<ListBean> list;
        /**
         * Defaults to false, so a page that was never filled reads as if more pages follow.
         */
        private boolean lastPage;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        public static class ListBean {

            /**
             * A long, returned exactly as stored; this class applies no format to it.
             */
            private long transDate;
            private String remark;
            /**
             * An int, so amounts are whole numbers. Any sign is kept as set, and no separate field
             * gives the direction.
             */
            private int transAmount;

            public long getTransDate() {
                return transDate;
            }

            public void setTransDate(long transDate) {
                this.transDate = transDate;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getTransAmount() {
                return transAmount;
            }

            public void setTransAmount(int transAmount) {
                this.transAmount = transAmount;
            }
        }
    }
}
