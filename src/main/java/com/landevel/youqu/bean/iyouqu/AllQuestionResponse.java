/*
 * Models a paged list of questions. DataBean carries a count, a last-page flag and the page's
 * ListBean questions, and each question owns its answer choices as QuestionItemsBean entries. Both
 * inner question types implement Parcelable, so a question and its choices can be written to a
 * Parcel and rebuilt, for example inside an Intent or Bundle. Writing and reading must walk the
 * fields in one fixed order, and a question's choices are nested inside its own parcel data and
 * rebuilt through QuestionItemsBean.CREATOR.
 */
package com.landevel.youqu.bean.iyouqu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Answer of f/platlibrary/platLibrary/questionAndItemsList.
 */
public class AllQuestionResponse {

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
         * Primitive, so it reads 0 when absent; it is not computed from list and can differ from
         * list.size().
         */
        private int count;
        /**
         * Defaults to false, so a reply that omits the flag reads as not the last page.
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

        /**
         * Parcelable only, so it can travel through a Parcel but not through Java serialization.
         */
        public static class ListBean implements Parcelable {

            private String id;
            private String typeId;
            private String optionType;
            private int questionCode;
            private String questionContent;
            private String questionUrl;
            private String rightAnswer;
            /**
             * Only the accessors touch this field, but it is parcelled like the others, so a
             * choice stored on a question survives being written out and read back.
             */
            private String checkedAnswer;
            private String analysisOfSubject;
            /**
             * An int, so it reads 0 when absent, and it is parcelled with writeInt and readInt
             * rather than as a string.
             */
            private int isAnswer;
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

            public int getQuestionCode() {
                return questionCode;
            }

            public void setQuestionCode(int questionCode) {
                this.questionCode = questionCode;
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

            public String getAnalysisOfSubject() {
                return analysisOfSubject;
            }

            public void setAnalysisOfSubject(String analysisOfSubject) {
                this.analysisOfSubject = analysisOfSubject;
            }

            public int getIsAnswer() {
                return isAnswer;
            }

            public void setIsAnswer(int isAnswer) {
                this.isAnswer = isAnswer;
            }

            public List<QuestionItemsBean> getQuestionItems() {
                return questionItems;
            }

            public void setQuestionItems(List<QuestionItemsBean> questionItems) {
                this.questionItems = questionItems;
            }

            /**
             * Leaves every field at its default; it has to be declared explicitly because
             * declaring the Parcel constructor removes Java's implicit no-argument one.
             */
            public ListBean() {
            }

            /**
             * Rebuilds a question by reading ten scalar values (eight strings and two ints) in
             * exactly the order writeToParcel wrote them, then the choice list. Swapping two
             * reads, or adding a field to one method but not the other, shifts every later value
             * into the wrong field.
             */
            protected ListBean(Parcel in) {
                this.id = in.readString();
                this.typeId = in.readString();
                this.optionType = in.readString();
                this.questionCode = in.readInt();
                this.questionContent = in.readString();
                this.questionUrl = in.readString();
                this.rightAnswer = in.readString();
                this.checkedAnswer = in.readString();
                this.analysisOfSubject = in.readString();
                this.isAnswer = in.readInt();
                // Builds the choices through QuestionItemsBean.CREATOR; a null list written by
                // writeTypedList comes back as null rather than as an empty list.
                this.questionItems = in.createTypedArrayList(QuestionItemsBean.CREATOR);
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field is a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.typeId);
                dest.writeString(this.optionType);
                dest.writeInt(this.questionCode);
                dest.writeString(this.questionContent);
                dest.writeString(this.questionUrl);
                dest.writeString(this.rightAnswer);
                dest.writeString(this.checkedAnswer);
                dest.writeString(this.analysisOfSubject);
                dest.writeInt(this.isAnswer);
                // Written last to match the final read in the Parcel constructor; each choice is
                // written through its own writeToParcel.
                dest.writeTypedList(this.questionItems);
            }

            /**
             * Android requires this static CREATOR field to recreate questions from a Parcel;
             * newArray only sizes an array, and its slots start null.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            /**
             * Nested inside ListBean so that a question parcels its choices inline; each choice
             * writes four strings and then two ints.
             */
            public static class QuestionItemsBean implements Parcelable {

                private String itemCode;
                private String itemContent;
                private String itemsUrl;
                /**
                 * Kept as a string, unlike the int status fields beside it, and passed through the
                 * parcel unchanged.
                 */
                private String isRight;
                private int itemStatus;
                private int itemPicStatus;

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

                public int getItemStatus() {
                    return itemStatus;
                }

                public void setItemStatus(int itemStatus) {
                    this.itemStatus = itemStatus;
                }

                public int getItemPicStatus() {
                    return itemPicStatus;
                }

                public void setItemPicStatus(int itemPicStatus) {
                    this.itemPicStatus = itemPicStatus;
                }

                public QuestionItemsBean() {
                }

                /**
                 * Reads four strings and then two ints, in the same order writeToParcel uses; any
                 * change must be made in both methods.
                 */
                protected QuestionItemsBean(Parcel in) {
                    this.itemCode = in.readString();
                    this.itemContent = in.readString();
                    this.itemsUrl = in.readString();
                    this.isRight = in.readString();
                    this.itemStatus = in.readInt();
                    this.itemPicStatus = in.readInt();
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
                    dest.writeInt(this.itemStatus);
                    dest.writeInt(this.itemPicStatus);
                }

                /**
                 * Must exist as a static field so that createTypedArrayList in ListBean's Parcel
                 * constructor can build the choice list.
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
}
