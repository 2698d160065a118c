/*
 * Models the project summary list response as a status and one page of summaries with a last-page
 * flag. Each summary holds cost and settlement amounts as text, a summary time as a long, a note
 * and attachments. Summaries implement Parcelable so they can be passed to another screen.
 * writeToParcel and the Parcel constructor must agree on field order.
 */
package com.landevel.youqu.zcgl.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目总结列表
 */
public class ProjectSummaryListResponse {
    private String status;
    /**
     * Text status; null when absent.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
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
         * One project summary.
         */
        public static class ListBean implements Parcelable {
            private String projectName;
            /**
             * Amounts are kept as the text received; no parsing or rounding happens here.
             */
            private String actualCost;
            private String actualSettlementAmount;
            /**
             * A long that is 0 when the response had no time.
             */
            private long summaryTime;
            private String note;
            private ArrayList<AttachmentsResponse> attachments;

            public ListBean() {
            }

            /**
             * Reads three strings, a long, a string and then the attachment list, the same
             * sequence writeToParcel writes. Moving the readLong shifts every later value.
             */
            protected ListBean(Parcel in) {
                projectName = in.readString();
                actualCost = in.readString();
                actualSettlementAmount = in.readString();
                summaryTime = in.readLong();
                note = in.readString();
                attachments = in.createTypedArrayList(AttachmentsResponse.CREATOR);
            }

            public String getProjectName() {
                return projectName;
            }

            public String getActualCost() {
                return actualCost;
            }

            public String getActualSettlementAmount() {
                return actualSettlementAmount;
            }

            public long getSummaryTime() {
                return summaryTime;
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
                dest.writeString(actualCost);
                dest.writeString(actualSettlementAmount);
                dest.writeLong(summaryTime);
                dest.writeString(note);
                // A null list is written as -1 and read back as null.
                dest.writeTypedList(attachments);
            }

            /**
             * Rebuilds summaries through the protected constructor; newArray only allocates an
             * array of nulls.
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
