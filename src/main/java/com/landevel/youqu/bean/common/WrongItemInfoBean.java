/*
 * Mutable holder for a reply that describes one question. A DataBean carries the text, answer,
 * analysisOfSubject and a list of QuestionItemsBean options. It matches WrongItemInfoBea2 except
 * for those two field names: analysisOfSubject against analysis, and questionItems against items.
 * Because of that, screens that accept both types must read different getters for the same
 * content. Every field starts as null and no setter checks its input.
 */
package com.landevel.youqu.bean.common;

import java.util.List;

/**
 * Answer of f/platlibrary/platLibrary/getQuestionById, f/library/selfStudy/getQuestionById.
 */
public class WrongItemInfoBean {

    /**
     * Envelope strings stored verbatim; check them before trusting data.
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

    /**
     * Eight fields describe one question; all are references, so any of them can be null if the
     * reply omits it.
     */
    public static class DataBean {

        private String id;
        private String typeId;
        /**
         * Stored as raw text; nothing here relates its value to the option list.
         */
        private String optionType;
        private String questionContent;
        private String questionUrl;
        /**
         * A single string with no link enforced to the itemCode of any entry in questionItems.
         */
        private String rightAnswer;
        /**
         * Same role as analysis in WrongItemInfoBea2; only the name differs, so the two types
         * cannot share a getter.
         */
        private String analysisOfSubject;
        /**
         * The setter stores the passed list reference itself; later edits to that list show up
         * here.
         */
        private List<QuestionItemsBean> questionItems;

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

        public String getOptionType() {
            return optionType;
        }

        public void setOptionType(String optionType) {
            this.optionType = optionType;
        }

        public String getQuestionContent() {
            return questionContent;
        }

        public void setQuestionContent(String questionContent) {
            this.questionContent = questionContent;
        }

        public String getQuestionUrl() {
            return questionUrl;
        }

        public void setQuestionUrl(String questionUrl) {
            this.questionUrl = questionUrl;
        }

        public String getRightAnswer() {
            return rightAnswer;
        }

        public void setRightAnswer(String rightAnswer) {
            this.rightAnswer = rightAnswer;
        }

        public String getAnalysisOfSubject() {
            return analysisOfSubject;
        }

        public void setAnalysisOfSubject(String analysisOfSubject) {
            this.analysisOfSubject = analysisOfSubject;
        }

        public List<QuestionItemsBean> getQuestionItems() {
            return questionItems;
        }

        public void setQuestionItems(List<QuestionItemsBean> questionItems) {
            this.questionItems = questionItems;
        }

        /**
         * Option row, same three fields as WrongItemInfoBea2.ItemsBean but a separate class, so
         * instances cannot be passed between the two.
         */
        public static class QuestionItemsBean {

            private String itemCode;
            private String itemContent;
            /**
             * A String and not a boolean; callers must compare its text.
             */
            private String isRight;

            public String getItemCode() {
                return itemCode;
            }

            public void setItemCode(String itemCode) {
                this.itemCode = itemCode;
            }

            public String getItemContent() {
                return itemContent;
            }

            public void setItemContent(String itemContent) {
                this.itemContent = itemContent;
            }

            public String getIsRight() {
                return isRight;
            }

            public void setIsRight(String isRight) {
                this.isRight = isRight;
            }
        }
    }
}
