/*
 * Mutable holder for a paged list of question records. DataBean pairs a lastPage flag with
 * ListBean rows. ListBean also implements Parcelable so that rows can be packed into an Android
 * Parcel and rebuilt from it: writeToParcel writes the seven strings in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. Any field added
 * to ListBean must be placed in both methods at the same position.
 */
package com.landevel.youqu.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Answer of f/exam/exam/getError, f/platlibrary/platLibrary/error, f/library/selfStudy/listError,
 * f/arena/arena/findError.
 */
public class WrongItemInfoBean1 {

    /**
     * Envelope strings, never interpreted here.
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
         * A primitive boolean defaults to false. If it is never set, a caller paging until it
         * turns true will keep asking for pages.
         */
        private boolean lastPage;
        /**
         * The list is stored by reference and may be null or empty.
         */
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
         * Implements Parcelable so rows can travel inside an Android Intent or Bundle. The field
         * order of writeToParcel and of the Parcel constructor is the only thing that matches
         * values on the way back in.
         */
        public static class ListBean implements Parcelable {

            private String id;
            private String questionId;
            private String typeId;
            private String questionContent;
            private String questionUrl;
            private String errorOption;
            /**
             * Kept as text, so totals or sorting require parsing by the caller.
             */
            private String errorCount;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getQuestionId() {
                return questionId;
            }

            public void setQuestionId(String questionId) {
                this.questionId = questionId;
            }

            public String getTypeId() {
                return typeId;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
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

            public String getErrorOption() {
                return errorOption;
            }

            public void setErrorOption(String errorOption) {
                this.errorOption = errorOption;
            }

            public String getErrorCount() {
                return errorCount;
            }

            public void setErrorCount(String errorCount) {
                this.errorCount = errorCount;
            }

            /**
             * Must be declared explicitly: once the Parcel constructor exists, Java no longer
             * supplies a no-argument one, and code that builds an empty row and fills it with
             * setters needs this.
             */
            public ListBean() {
            }

            /**
             * Reads seven strings in exactly the order writeToParcel wrote them. For example,
             * swapping the typeId and questionId reads would silently put each value into the
             * other field with no error. Parcel.readString returns null for a string that was
             * written as null.
             */
            protected ListBean(Parcel in) {
                this.id = in.readString();
                this.questionId = in.readString();
                this.typeId = in.readString();
                this.questionContent = in.readString();
                this.questionUrl = in.readString();
                this.errorOption = in.readString();
                this.errorCount = in.readString();
            }

            @Override
            public int describeContents() {
                // Zero means no special objects such as file descriptors are in the parcel, which
                // holds for seven plain strings.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order here (id, questionId, typeId, questionContent, questionUrl,
                // errorOption, errorCount) is the contract the Parcel constructor reads against.
                dest.writeString(this.id);
                dest.writeString(this.questionId);
                dest.writeString(this.typeId);
                dest.writeString(this.questionContent);
                dest.writeString(this.questionUrl);
                dest.writeString(this.errorOption);
                dest.writeString(this.errorCount);
            }

            /**
             * Android finds this by reflection, and it must be a public static final field named
             * CREATOR. It rebuilds a single row through the protected constructor, or allocates a
             * typed array when a whole array is unparcelled.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    // Returns an array of nulls of the given size; Android fills in the elements
                    // itself.
                    return new ListBean[size];
                }
            };
        }
    }
}
