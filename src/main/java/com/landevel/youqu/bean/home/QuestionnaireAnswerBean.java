/*
 * Holds a reply with status, code and message strings and a list of topic DataBean entries, each
 * with its own list of option beans. Both nested types implement Parcelable, so a topic with its
 * options can pass through an Android Parcel and be rebuilt; the outer reply class does not.
 * DataBean writes its fields in a fixed order, reads them back in that same order, and hands its
 * nested list to the option type's writer and CREATOR.
 */
package com.landevel.youqu.bean.home;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Topics of one questionnaire. checkedAnswer, isAnswer and isSelected are kept on the client.
 */
public class QuestionnaireAnswerBean {

    private String status;
    private String code;
    private String message;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {

        private String id;
        private String topicName;
        private String topicType;
        /**
         * These client-side fields travel through the parcel like the rest, so the user's state
         * survives being passed along.
         */
        private String checkedAnswer;
        private int isAnswer;
        private List<QuestionnaireOptionListBean> questionnaireOptionList;

        /**
         * Needed because declaring the Parcel constructor removes the default one, and code that
         * fills a topic through setters still needs an empty constructor.
         */
        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public String getTopicType() {
            return topicType;
        }

        public void setTopicType(String topicType) {
            this.topicType = topicType;
        }

        public String getCheckedAnswer() {
            return checkedAnswer;
        }

        public void setCheckedAnswer(String checkedAnswer) {
            this.checkedAnswer = checkedAnswer;
        }

        public int getIsAnswer() {
            return isAnswer;
        }

        public void setIsAnswer(int isAnswer) {
            this.isAnswer = isAnswer;
        }

        public List<QuestionnaireOptionListBean> getQuestionnaireOptionList() {
            return questionnaireOptionList;
        }

        public void setQuestionnaireOptionList(List<QuestionnaireOptionListBean> questionnaireOptionList) {
            this.questionnaireOptionList = questionnaireOptionList;
        }

        /**
         * Reads must follow writeToParcel field by field: four strings, then the int, then the
         * typed list; moving any line shifts every later value into the wrong field.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            topicName = in.readString();
            topicType = in.readString();
            checkedAnswer = in.readString();
            isAnswer = in.readInt();
            // Builds each option through its CREATOR; a list written as null comes back as null,
            // not empty.
            questionnaireOptionList = in.createTypedArrayList(QuestionnaireOptionListBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(topicName);
            dest.writeString(topicType);
            dest.writeString(checkedAnswer);
            dest.writeInt(isAnswer);
            // Calls each option's writeToParcel in turn, so the option type must keep its own read
            // order matching its write order.
            dest.writeTypedList(questionnaireOptionList);
        }

        @Override
        public int describeContents() {
            // 0 because no field holds a file descriptor.
            return 0;
        }

        /**
         * Android finds this static field by the name CREATOR to rebuild a DataBean from a parcel;
         * renaming it or making it non-static breaks unparceling.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of the given size filled with null.
                return new DataBean[size];
            }
        };

        public static class QuestionnaireOptionListBean implements Parcelable {

            private String id;
            private String optionDescribe;
            /**
             * An int rather than a boolean, written and read with writeInt and readInt; 0 when
             * never set.
             */
            private int isSelected;

            /**
             * Kept beside the Parcel constructor so options can also be built empty and filled
             * with setters.
             */
            public QuestionnaireOptionListBean() {
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOptionDescribe() {
                return optionDescribe;
            }

            public void setOptionDescribe(String optionDescribe) {
                this.optionDescribe = optionDescribe;
            }

            public int getIsSelected() {
                return isSelected;
            }

            public void setIsSelected(int isSelected) {
                this.isSelected = isSelected;
            }

            /**
             * Same rule as in DataBean: id, optionDescribe and isSelected must be read in the
             * exact order writeToParcel wrote them.
             */
            protected QuestionnaireOptionListBean(Parcel in) {
                id = in.readString();
                optionDescribe = in.readString();
                isSelected = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(optionDescribe);
                dest.writeInt(isSelected);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by DataBean's createTypedArrayList to build each option, so it must stay
             * public, static and named CREATOR.
             */
            public static final Creator<QuestionnaireOptionListBean> CREATOR = new Creator<QuestionnaireOptionListBean>() {
                @Override
                public QuestionnaireOptionListBean createFromParcel(Parcel in) {
                    return new QuestionnaireOptionListBean(in);
                }

                @Override
                public QuestionnaireOptionListBean[] newArray(int size) {
                    return new QuestionnaireOptionListBean[size];
                }
            };
        }
    }
}
