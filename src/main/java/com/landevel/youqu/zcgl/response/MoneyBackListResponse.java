/*
 * Models the receivable list response as a status and one page of receivable records with a
 * last-page flag. Each record keeps amounts, ratio and the way label as text, the time as a long,
 * and an attachment list. Records implement Parcelable so they can be passed to another screen.
 * The Parcel constructor must read in the same order that writeToParcel writes.
 */
package com.landevel.youqu.zcgl.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 回款信息列表
 */
public class MoneyBackListResponse {
    /**
     * Text status; null when the response had none.
     */
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when absent, which differs from an empty page.
         */
        private List<ListBean> list;
        /**
         * True when the page just returned is the last one, which stops load-more.
         */
        private boolean isLastPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        /**
         * One receivable record.
         */
        public static class ListBean implements Parcelable {
            private String projectName;
            /**
             * Money values and the ratio stay text, exactly as received; nothing here parses or
             * formats them.
             */
            private String receivableAmount;
            /**
             * A long that is 0 when the response had no time.
             */
            private long receivableTime;
            private String receivableWayLabel;
            private String receivableRatio;
            private String expectedAmount;
            private String amountPayable;
            private String note;
            private ArrayList<AttachmentsResponse> attachments;

            public ListBean() {
            }

            /**
             * Reads two strings, a long, five strings, then the attachments, matching
             * writeToParcel. The readLong must stay third or every later field is misread.
             */
            protected ListBean(Parcel in) {
                projectName = in.readString();
                receivableAmount = in.readString();
                receivableTime = in.readLong();
                receivableWayLabel = in.readString();
                receivableRatio = in.readString();
                expectedAmount = in.readString();
                amountPayable = in.readString();
                note = in.readString();
                attachments = in.createTypedArrayList(AttachmentsResponse.CREATOR);
            }

            public String getProjectName() {
                return projectName;
            }

            public String getReceivableAmount() {
                return receivableAmount;
            }

            public long getReceivableTime() {
                return receivableTime;
            }

            public String getReceivableWayLabel() {
                return receivableWayLabel;
            }

            public String getReceivableRatio() {
                return receivableRatio;
            }

            public String getExpectedAmount() {
                return expectedAmount;
            }

            public String getAmountPayable() {
                return amountPayable;
            }

            public String getNote() {
                return note;
            }

            public ArrayList<AttachmentsResponse> getAttachments() {
                return attachments;
            }

            @Override
            public int describeContents() {
                // 0 because no file descriptors are included.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(projectName);
                dest.writeString(receivableAmount);
                dest.writeLong(receivableTime);
                dest.writeString(receivableWayLabel);
                dest.writeString(receivableRatio);
                dest.writeString(expectedAmount);
                dest.writeString(amountPayable);
                dest.writeString(note);
                // A null list is written as -1 and read back as null by createTypedArrayList.
                dest.writeTypedList(attachments);
            }

            /**
             * Rebuilds records through the protected constructor; newArray only allocates an array
             * of nulls.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
