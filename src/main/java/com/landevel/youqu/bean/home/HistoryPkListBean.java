/*
 * Carries one page of a PK history response: status, code and message sit beside a DataBean whose
 * list holds the finished matches and whose lastPage flag tells the caller whether to ask for
 * another page.
 */
package com.landevel.youqu.bean.home;

import java.util.List;

/**
 * One page of finished PK matches.
 */
public class HistoryPkListBean {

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
         * When true, the list already holds the final page, so a pager can stop requesting more.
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

        /**
         * Declares no members, so each entry has exactly the fields and accessors it inherits from
         * GetPkStatus.DataBean.
         */
        public static class ListBean extends GetPkStatus.DataBean {
        }
    }
}
