/*
 * Holds one reply of the questionnaire list: status, code and message strings and a DataBean with
 * a page of ListBean rows and a lastPage flag. Each row carries string id, title, imgUrl, isJoin,
 * startTime and endTime plus two int counts. Accessors store and return fields as given.
 */
package com.landevel.youqu.bean.home;

import java.util.List;

/**
 * One page of questionnaires. isJoin "1" means already answered.
 */
public class QuestionnaireInfoBean {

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
         * A primitive boolean, so it reads as false when never set.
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
            private String title;
            private String imgUrl;
            /**
             * Held as text, so a null isJoin matches no value in an equals test.
             */
            private String isJoin;
            /**
             * finishCount and maxCount are separate ints with no check that one stays at or below
             * the other; a ratio must handle maxCount 0 first, since 5 / 0 throws
             * ArithmeticException in int math.
             */
            private int finishCount;
            private int maxCount;
            /**
             * startTime and endTime are strings here, unlike the long times in the arena beans, so
             * any comparison needs a parse first.
             */
            private String startTime;
            private String endTime;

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

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getIsJoin() {
                return isJoin;
            }

            public void setIsJoin(String isJoin) {
                this.isJoin = isJoin;
            }

            public int getFinishCount() {
                return finishCount;
            }

            public void setFinishCount(int finishCount) {
                this.finishCount = finishCount;
            }

            public int getMaxCount() {
                return maxCount;
            }

            public void setMaxCount(int maxCount) {
                this.maxCount = maxCount;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }
        }
    }
}
