/*
 * Mutable holder for an evaluation's people and topics. DataBean holds two independent lists,
 * ListUserBean rows and ListTopicsBean rows. Several of the fields are plain ints or booleans that
 * a screen can change in place while the user works. The holder itself has no logic: the setters
 * store whatever they are given.
 */
package com.landevel.youqu.bean.home;

import java.util.List;

/**
 * People to rate and topics of one evaluation. selected (1/0), join and inputScore are kept on the
 * client while the user picks a person and types the scores.
 */
public class DemocraticEvaluationQuestionBean {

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
         * Held by reference; screens that set selected on a row change the same object seen by
         * every other holder of this list.
         */
        private List<ListUserBean> listUser;
        /**
         * A separate list from listUser; nothing here links a topic to a particular person.
         */
        private List<ListTopicsBean> listTopics;

        public List<ListUserBean> getListUser() {
            return listUser;
        }

        public void setListUser(List<ListUserBean> listUser) {
            this.listUser = listUser;
        }

        public List<ListTopicsBean> getListTopics() {
            return listTopics;
        }

        public void setListTopics(List<ListTopicsBean> listTopics) {
            this.listTopics = listTopics;
        }

        public static class ListUserBean {

            private String userId;
            private String userName;
            /**
             * A primitive boolean, so it defaults to false when absent.
             */
            private boolean join;
            /**
             * An int, not a boolean, so the setter accepts any value; it starts at 0 when the
             * reply omits it.
             */
            private int selected;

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

            public boolean isJoin() {
                return join;
            }

            public void setJoin(boolean join) {
                this.join = join;
            }

            public int getSelected() {
                return selected;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }

            public static class ListScore {

                private String id;
                /**
                 * A primitive int starting at 0; the setter stores any value.
                 */
                private int inputScore;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public int getInputScore() {
                    return inputScore;
                }

                public void setInputScore(int inputScore) {
                    this.inputScore = inputScore;
                }
            }
        }

        /**
         * One topic to score. score comes with the reply, while inputScore holds what is typed for
         * it.
         */
        public static class ListTopicsBean {

            private String id;
            private String evaluationQuestion;
            /** Highest score allowed for the topic. */
            private int score;
            /**
             * Starts at 0. The setter stores any int as given, so a topic with score 10 still
             * accepts 12 here.
             */
            private int inputScore;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getEvaluationQuestion() {
                return evaluationQuestion;
            }

            public void setEvaluationQuestion(String evaluationQuestion) {
                this.evaluationQuestion = evaluationQuestion;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getInputScore() {
                return inputScore;
            }

            public void setInputScore(int inputScore) {
                this.inputScore = inputScore;
            }
        }
    }
}
