/*
 * Holds an answer's status, code and message and one DataBean page: a lastPage flag and a list of
 * ListBean rows. Each row has a ranking, score, num and duration, plus a nested PlatUserVoBean
 * carrying a user name and picture url. All levels are plain holders, so getData, getList and
 * getPlatUserVo return null until set and must be checked before going deeper.
 */
package com.landevel.youqu.bean.common;

import java.util.List;

/**
 * Answer of f/platlibrary/level/platLevel/findRanking, f/librarylevels/libraryLevels/getMyRank.
 */
public class RankResponse {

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
         * A primitive boolean, so an unset flag reads false, the same as an explicit false.
         */
        private boolean lastPage;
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

        /**
         * The field types are mixed. ranking and duration are ints that read 0 when unset, while
         * score and num are strings that read null. Numeric use of score or num therefore needs
         * parsing by the caller; for example, a score of "12.5" stays the string "12.5" here.
         */
        public static class ListBean {

            private int ranking;
            private String score;
            private String num;
            private int duration;
            private PlatUserVoBean platUserVo;

            public int getRanking() {
                return ranking;
            }

            public void setRanking(int ranking) {
                this.ranking = ranking;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public PlatUserVoBean getPlatUserVo() {
                return platUserVo;
            }

            public void setPlatUserVo(PlatUserVoBean platUserVo) {
                this.platUserVo = platUserVo;
            }

            /**
             * Reached only through setPlatUserVo; userName and imgUrl are strings with no checks.
             */
            public static class PlatUserVoBean {

                private String userName;
                private String imgUrl;

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }
            }
        }
    }
}
