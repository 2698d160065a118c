/*
 * Mutable holder for a ranking-change reply. DataBean carries an exchange string, the new and
 * previous ranks as ints, and a list of ListBean rows, each with a name, a count and its own rank.
 * Nothing here computes or checks ranks; all values come in through the setters.
 */
package com.landevel.youqu.bean.home;

import java.util.List;

/**
 * Ranking change after a practice. exchange "1" means the user passed someone; list holds the
 * user (index 0) and the one passed (index 1).
 */
public class ExceedSomeOneResponse {

    /**
     * Envelope strings, stored unchecked.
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

    public static class DataBean {

        /**
         * A String, so testing it means comparing text; null or any other value is stored
         * unchanged.
         */
        private String exchange;
        /**
         * A primitive int defaulting to 0, so a missing rank reads as 0. With oldRanked 5 and
         * ranked 3, for example, oldRanked minus ranked gives 2.
         */
        private int ranked;
        private int oldRanked;
        /**
         * Stored as given. Reading index 1 needs at least two entries, and nothing here guarantees
         * that.
         */
        private List<ListBean> list;

        public String getExchange() {
            return exchange;
        }

        public void setExchange(String exchange) {
            this.exchange = exchange;
        }

        public int getRanked() {
            return ranked;
        }

        public void setRanked(int ranked) {
            this.ranked = ranked;
        }

        public int getOldRanked() {
            return oldRanked;
        }

        public void setOldRanked(int oldRanked) {
            this.oldRanked = oldRanked;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String userId;
            private String userName;
            /**
             * Primitive int, 0 when absent.
             */
            private int newRightCount;
            /**
             * This row's own rank, separate from DataBean.ranked; nothing here keeps the two in
             * step.
             */
            private int ranked;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getNewRightCount() {
                return newRightCount;
            }

            public void setNewRightCount(int newRightCount) {
                this.newRightCount = newRightCount;
            }

            public int getRanked() {
                return ranked;
            }

            public void setRanked(int ranked) {
                this.ranked = ranked;
            }
        }
    }
}
