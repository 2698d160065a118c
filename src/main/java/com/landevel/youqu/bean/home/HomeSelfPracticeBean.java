/*
 * Models one page of practice, retrieval, wrong-practice or arena questions. The wrapper's
 * DataBean holds the page's ListBean questions, the total count and a lastPage flag; each question
 * carries its text, links, analysis, right answer, client answer state, a spaceNumber and a list
 * of QuestionItemsBean options. Questions and options implement Parcelable with a fixed field
 * order, so a page of questions, answered state included, can be handed to another component and
 * rebuilt there. These types parallel those in HomeChapterExamBean but are separate classes, so
 * objects of one cannot be assigned to the other.
 */
package com.landevel.youqu.bean.home;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * One page of practice, retrieval, wrong-practice or arena questions; count is the total.
 */
public class HomeSelfPracticeBean {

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
         * The total across all pages, while list holds only this page; for example, count 45 with
         * pages of 20 gives three pages, the last holding 5.
         */
        private int count;
        /**
         * Paging can stop on true even when the list size happens to match a full page.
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
         * Differs from HomeChapterExamBean.DataBean by spaceNumber, which also changes the parcel
         * layout, so bytes written by one cannot be read by the other's CREATOR.
         */
        public static class ListBean implements Parcelable {

            private String id;
            private String typeId;
            private String optionType;
            private String questionCode;
            private String questionContent;
            private String questionUrl;
            private String analysisOfSubject;
            private String rightAnswer;
            private String checkedAnswer;
            /**
             * Text rather than a number; in the parcel it sits between checkedAnswer and isAnswer.
             */
            private String spaceNumber;
            /**
             * An int flag that is 0 when never set and keeps its value through parcelling, since
             * it is written with writeInt.
             */
            private int isAnswer;
            private List<QuestionItemsBean> questionItems;

            /**
             * Kept so the class can still be built with no arguments now that a Parcel constructor
             * is declared.
             */
            public ListBean() {
            }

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

            public String getQuestionCode() {
                return questionCode;
            }

            public void setQuestionCode(String questionCode) {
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

            public String getAnalysisOfSubject() {
                return analysisOfSubject;
            }

            public void setAnalysisOfSubject(String analysisOfSubject) {
                this.analysisOfSubject = analysisOfSubject;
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

            public String getSpaceNumber() {
                return spaceNumber;
            }

            public void setSpaceNumber(String spaceNumber) {
                this.spaceNumber = spaceNumber;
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
             * Reads ten strings, then isAnswer, then the options, the exact order writeToParcel
             * uses. A new field has to be added at the same place on both sides, or every later
             * read shifts; readInt for isAnswer, for example, would then pick up the bytes of a
             * string.
             */
            protected ListBean(Parcel in) {
                id = in.readString();
                typeId = in.readString();
                optionType = in.readString();
                questionCode = in.readString();
                questionContent = in.readString();
                questionUrl = in.readString();
                analysisOfSubject = in.readString();
                rightAnswer = in.readString();
                checkedAnswer = in.readString();
                spaceNumber = in.readString();
                isAnswer = in.readInt();
                // Uses the nested QuestionItemsBean.CREATOR; a null option list written by
                // writeTypedList is read back as null, and an empty one as an empty list.
                questionItems = in.createTypedArrayList(QuestionItemsBean.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(typeId);
                dest.writeString(optionType);
                dest.writeString(questionCode);
                dest.writeString(questionContent);
                dest.writeString(questionUrl);
                dest.writeString(analysisOfSubject);
                dest.writeString(rightAnswer);
                dest.writeString(checkedAnswer);
                dest.writeString(spaceNumber);
                dest.writeInt(isAnswer);
                dest.writeTypedList(questionItems);
            }

            /**
             * Returns 0 because nothing here holds a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The framework looks up this public static field named CREATOR to rebuild questions,
             * so its name and modifiers have to stay as they are.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    // newArray(n) returns an array of n null slots for the framework to fill.
                    return new ListBean[size];
                }
            };

            /**
             * One option. itemStatus (1 chosen, 0 not) and itemPicStatus are kept on the client.
             */
            public static class QuestionItemsBean implements Parcelable {

                private String itemCode;
                private String itemContent;
                /**
                 * Kept as the String the response gives; nothing here converts it to a boolean.
                 */
                private String isRight;
                /**
                 * Starts at 0, meaning not chosen under the class comment's rule, so a freshly
                 * built option is unselected.
                 */
                private int itemStatus;
                private int itemPicStatus;

                /**
                 * Needed because the Parcel constructor below would otherwise leave no no-argument
                 * constructor.
                 */
                public QuestionItemsBean() {
                }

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

                /**
                 * Reads three strings then two ints, matching writeToParcel line for line.
                 */
                protected QuestionItemsBean(Parcel in) {
                    itemCode = in.readString();
                    itemContent = in.readString();
                    isRight = in.readString();
                    itemStatus = in.readInt();
                    itemPicStatus = in.readInt();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(itemCode);
                    dest.writeString(itemContent);
                    dest.writeString(isRight);
                    dest.writeInt(itemStatus);
                    dest.writeInt(itemPicStatus);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Given to createTypedArrayList in ListBean's Parcel constructor to rebuild each
                 * option.
                 */
                public static final Creator<QuestionItemsBean> CREATOR = new Creator<QuestionItemsBean>() {
                    @Override
                    public QuestionItemsBean createFromParcel(Parcel in) {
                        return new QuestionItemsBean(in);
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
