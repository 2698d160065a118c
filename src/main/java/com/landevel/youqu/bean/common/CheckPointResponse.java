/*
 * Holds an answer's status, code and message and a list of question DataBeans, each with its own
 * list of QuestionItemsBean options. Both nested types implement Android's Parcelable:
 * writeToParcel flattens the fields in a fixed order, and the protected Parcel constructor,
 * reached through each CREATOR, reads them back in that same order. The outer answer is not
 * Parcelable, so only questions and their options can travel through a Parcel, for example inside
 * an Intent or Bundle.
 */
package com.landevel.youqu.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Answer of f/platlibrary/level/platLevel/getQuestion, f/librarylevels/libraryLevels/getQuestion.
 */
public class CheckPointResponse {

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

    /**
     * A question made of seven strings (id, typeId, optionType, questionContent, questionUrl,
     * rightAnswer and checkedAnswer) plus its option list. The no-argument constructor leaves
     * every field null, ready for the setters.
     */
    public static class DataBean implements Parcelable {

        private String id;
        private String typeId;
        private String optionType;
        private String questionContent;
        private String questionUrl;
        private String rightAnswer;
        private String checkedAnswer;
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

        public String getCheckedAnswer() {
            return checkedAnswer;
        }

        public void setCheckedAnswer(String checkedAnswer) {
            this.checkedAnswer = checkedAnswer;
        }

        public List<QuestionItemsBean> getQuestionItems() {
            return questionItems;
        }

        public void setQuestionItems(List<QuestionItemsBean> questionItems) {
            this.questionItems = questionItems;
        }

        public DataBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: seven strings, then the
         * item list. Parcel data carries no field names, so if either side is reordered, or a
         * field is added to only one side, values land in the wrong fields; for example, id would
         * receive the typeId value.
         */
        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.typeId = in.readString();
            this.optionType = in.readString();
            this.questionContent = in.readString();
            this.questionUrl = in.readString();
            this.rightAnswer = in.readString();
            this.checkedAnswer = in.readString();
            // The list is rebuilt with QuestionItemsBean.CREATOR, so each item is decoded by the
            // QuestionItemsBean Parcel constructor.
            this.questionItems = in.createTypedArrayList(QuestionItemsBean.CREATOR);
        }

        /**
         * Returns 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.typeId);
            dest.writeString(this.optionType);
            dest.writeString(this.questionContent);
            dest.writeString(this.questionUrl);
            dest.writeString(this.rightAnswer);
            dest.writeString(this.checkedAnswer);
            // writeTypedList calls each item's writeToParcel in list order. It must stay the last
            // write to match createTypedArrayList as the last read.
            dest.writeTypedList(this.questionItems);
        }

        /**
         * Android finds a Parcelable's rebuild factory through a static field with exactly this
         * name, so it must stay public, static and named CREATOR. newArray returns an array of
         * nulls of the given size.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * One answer option: four strings and an int isSelected. Unlike the strings, an unset
         * isSelected reads 0 rather than null.
         */
        public static class QuestionItemsBean implements Parcelable {

            private String itemCode;
            private String itemContent;
            private String itemsUrl;
            private String isRight;
            private int isSelected;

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

            public String getItemsUrl() {
                return itemsUrl;
            }

            public void setItemsUrl(String itemsUrl) {
                this.itemsUrl = itemsUrl;
            }

            public String getIsRight() {
                return isRight;
            }

            public void setIsRight(String isRight) {
                this.isRight = isRight;
            }

            public int getIsSelected() {
                return isSelected;
            }

            public void setIsSelected(int isSelected) {
                this.isSelected = isSelected;
            }

            public QuestionItemsBean() {
            }

            /**
             * The order must mirror writeToParcel below: four strings, then one int read with
             * readInt to match writeInt. Reading that int as a string would misread the stream.
             */
            protected QuestionItemsBean(Parcel in) {
                this.itemCode = in.readString();
                this.itemContent = in.readString();
                this.itemsUrl = in.readString();
                this.isRight = in.readString();
                this.isSelected = in.readInt();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.itemCode);
                dest.writeString(this.itemContent);
                dest.writeString(this.itemsUrl);
                dest.writeString(this.isRight);
                dest.writeInt(this.isSelected);
            }

            /**
             * Used by DataBean's Parcel constructor, through createTypedArrayList, to rebuild each
             * option.
             */
            public static final Creator<QuestionItemsBean> CREATOR = new Creator<QuestionItemsBean>() {
                @Override
                public QuestionItemsBean createFromParcel(Parcel source) {
                    return new QuestionItemsBean(source);
                }

                @Override
                public QuestionItemsBean[] newArray(int size) {
                    return new QuestionItemsBean[size];
                }
            };
        }
    }
}
