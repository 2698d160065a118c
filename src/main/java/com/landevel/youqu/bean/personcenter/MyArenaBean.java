/*
 * Carries one page of arena entries in the usual envelope. DataBean pairs the list with a lastPage
 * flag, and each ListBean gives an id, an arena name, a start time, a ranking and a finish count.
 * All fields are plain state behind getters and setters. Paging relies on lastPage alone, since
 * there is no page number here.
 */
package com.landevel.youqu.bean.personcenter;

import java.util.List;

/**
 * One page of arenas the user took part in, with the user's rank.
 */
public class MyArenaBean {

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
         * A primitive that defaults to false, so a page that was never filled reads as not the
         * last.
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

            private String id;
            private String arenaName;
            /**
             * A long, returned unchanged; no format or unit is applied here.
             */
            private long startTime;
            /**
             * A primitive int, so an entry with no ranking set reads 0 rather than null.
             */
            private int ranking;
            /**
             * Text, unlike ranking, so comparing or summing finish counts requires parsing first.
             */
            private String finishCount;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getArenaName() {
                return arenaName;
            }

            public void setArenaName(String arenaName) {
                this.arenaName = arenaName;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public int getRanking() {
                return ranking;
            }

            public void setRanking(int ranking) {
                this.ranking = ranking;
            }

            public String getFinishCount() {
                return finishCount;
            }

            public void setFinishCount(String finishCount) {
                this.finishCount = finishCount;
            }
        }
    }
}
