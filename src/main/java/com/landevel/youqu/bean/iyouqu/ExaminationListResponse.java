/*
 * Models a paged exam list. DataBean gives a count, a last-page flag and the page's ListBean
 * entries, each an exam with its name, category name and three int figures. The int fields default
 * to 0 when absent, so a missing score, examCount or examLimitDate cannot be told apart from a
 * real zero.
 */
package com.landevel.youqu.bean.iyouqu;

import java.util.List;

/**
 * Answer of f/exam/exam/getExam.
 */
public class ExaminationListResponse {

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
         * Not computed from list, so it can differ from list.size().
         */
        private int count;
        /**
         * Defaults to false, so a reply that omits it reads as not the last page.
         */
        private boolean lastPage;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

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
            private String name;
            private String categoryName;
            /**
             * An int, unlike the string score in the exam result reply, so no parsing is needed
             * here.
             */
            private int score;
            private int examCount;
            /**
             * An int with no conversion applied here; an absent value also gives 0, so callers
             * cannot tell the two cases apart.
             */
            private int examLimitDate;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getExamCount() {
                return examCount;
            }

            public void setExamCount(int examCount) {
                this.examCount = examCount;
            }

            public int getExamLimitDate() {
                return examLimitDate;
            }

            public void setExamLimitDate(int examLimitDate) {
                this.examLimitDate = examLimitDate;
            }
        }
    }
}
