/*
 * Holds a parsed ranking-page reply: a status, code and message header, plus a data object with
 * the page's rows and a last-page flag. Each row carries a name, a photo path, a ranking number, a
 * score and a duration. Nothing here parses or validates values. Anything never set stays null for
 * objects, 0 for ints and false for the flag.
 */
package com.landevel.youqu.adapter.personcenter;

import java.util.List;

/**
 * One page of an arena's ranking; duration is the answering time in seconds.
 */
public class ArenaRankingListBean {

    /**
     * The header fields are stored as received strings and not interpreted here, so checking for
     * success is up to the caller.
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

        private List<ListBean> list;
        /**
         * Defaults to false if never set.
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

            private String userName;
            /**
             * A path, not a full address. The ranking adapter prepends a fixed host before loading
             * it.
             */
            private String photo;
            /**
             * The ranking adapter does not read this field; it numbers rows by position. The shown
             * rank and this value can therefore differ if the list is reordered or pages arrive
             * out of order.
             */
            private int ranking;
            private int score;
            /**
             * The ranking adapter passes this to a time formatter. A value of 0 is also what a
             * missing duration gives.
             */
            private int duration;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public int getRanking() {
                return ranking;
            }

            public void setRanking(int ranking) {
                this.ranking = ranking;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }
        }
    }
}
