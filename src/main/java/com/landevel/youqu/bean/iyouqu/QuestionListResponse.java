/*
 * Holds a page of exam questions. The envelope's DataBean gives a count and a list of ListBean
 * questions, and each question owns a list of ItemsBean options. ListBean and ItemsBean are both
 * Serializable and Parcelable. On the Parcelable path, writeToParcel writes the fields in a fixed
 * order and the Parcel constructor reads them back in that same order. A question's parcel embeds
 * its options through ItemsBean.CREATOR, which ties the two layouts together. checkedAnswer and
 * the per-option status ints are ordinary mutable fields, so a question can be changed after
 * loading.
 */
package com.landevel.youqu.bean.iyouqu;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of f/exam/exam/getQuestion.
 */
public class QuestionListResponse {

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
         * count is stored separately and is never checked against list.size(), so the two can
         * disagree.
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One question with its options. It can travel through either serialization path, and each
         * path carries every field.
         */
        public static class ListBean implements Serializable, Parcelable {

            private String id;
            private String typeId;
            private String optionType;
            private int questionCode;
            private String questionContent;
            private String questionUrl;
            private String rightAnswer;
            /**
             * Written into the parcel like the other fields, so a value set before the object is
             * passed on survives the trip.
             */
            private String checkedAnswer;
            private int score;
            /**
             * The options in list order; the parcel keeps that order.
             */
            private List<ItemsBean> items;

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

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            /**
             * A public no-argument constructor beside the Parcel one, so a ListBean can be built
             * empty and filled through the setters.
             */
            public ListBean() {
            }

            /**
             * Reads in exactly the order writeToParcel writes: strings id, typeId and optionType,
             * then the int questionCode, four more strings, the int score, and finally the
             * options. A new field must go at the same position in both methods, or every later
             * value shifts.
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
                this.score = in.readInt();
                // createTypedArrayList rebuilds each option with ItemsBean.CREATOR. A list written
                // as null comes back null, and an empty list comes back empty.
                this.items = in.createTypedArrayList(ItemsBean.CREATOR);
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field is a file descriptor or other special object.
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
                dest.writeInt(this.score);
                // writeTypedList has each ItemsBean write itself, so the option layout is fixed by
                // ItemsBean.writeToParcel.
                dest.writeTypedList(this.items);
            }

            /**
             * Android rebuilds ListBean objects and arrays from a parcel through this field, so it
             * must stay public, static and named CREATOR.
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
             * One answer option. Like ListBean, it supports both Serializable and Parcelable.
             */
            public static class ItemsBean implements Serializable, Parcelable {

                private String itemCode;
                private String itemContent;
                private String itemUrl;
                /**
                 * Kept as text, not a boolean, so a check against it needs equals on the exact
                 * string.
                 */
                private String isRight;
                /**
                 * itemStatus and itemPicStatus are primitives and read 0 until set.
                 */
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

                public String getItemUrl() {
                    return itemUrl;
                }

                public void setItemUrl(String itemUrl) {
                    this.itemUrl = itemUrl;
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

                public ItemsBean() {
                }

                /**
                 * Mirrors writeToParcel: four strings, then itemStatus, then itemPicStatus.
                 * Swapping the two int reads would silently exchange their values, because both
                 * are ints and nothing marks which is which.
                 */
                protected ItemsBean(Parcel in) {
                    this.itemCode = in.readString();
                    this.itemContent = in.readString();
                    this.itemUrl = in.readString();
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
                    dest.writeString(this.itemUrl);
                    dest.writeString(this.isRight);
                    dest.writeInt(this.itemStatus);
                    dest.writeInt(this.itemPicStatus);
                }

                /**
                 * ListBean's parcel constructor uses this to rebuild each option in a question's
                 * list.
                 */
                public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
                    @Override
                    public ItemsBean createFromParcel(Parcel source) {
                        return new ItemsBean(source);
                    }

                    @Override
                    public ItemsBean[] newArray(int size) {
                        return new ItemsBean[size];
                    }
                };
            }
        }
    }
}
