/*
 * Holds one page of labour service records: a status string plus a DataBean with the items and the
 * last-page flag. Each ListBean holds a project name, start and end times, payment details, an
 * amount, a note and attachments, and can be written into a Parcel and rebuilt from it. The Parcel
 * constructor and writeToParcel share one fixed positional order, so changing one requires the
 * same change in the other.
 */
package com.landevel.youqu.zcgl.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 劳务单位列表
 */
public class LabourServicesListResponse {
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
         * getList returns this list itself, not a copy.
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
         * One labour service record.
         */
        public static class ListBean implements Parcelable {
            private String projectName;
            /**
             * Primitive longs, so a missing time reads as 0, never null.
             */
            private long startTime;
            private long endTime;
            /**
             * Payment method, advance payment and amount are plain text with no Label suffix,
             * unlike the contract item, and nothing here parses them.
             */
            private String methodOfPayment;
            private String advancePayment;
            private String laborAmount;
            private String note;
            private ArrayList<AttachmentsResponse> attachments;

            /**
             * Leaves every String and the list null and both times 0; it lets an item be built
             * without a Parcel.
             */
            public ListBean() {
            }

            /**
             * Reads one string, two longs, four strings, then the attachment list, in the exact
             * order writeToParcel wrote them; any difference shifts values into the wrong fields.
             */
            protected ListBean(Parcel in) {
                projectName = in.readString();
                startTime = in.readLong();
                endTime = in.readLong();
                methodOfPayment = in.readString();
                advancePayment = in.readString();
                laborAmount = in.readString();
                note = in.readString();
                // A list written as null reads back as null; otherwise each element is rebuilt
                // through AttachmentsResponse.CREATOR.
                attachments = in.createTypedArrayList(AttachmentsResponse.CREATOR);
            }

            public String getProjectName() {
                return projectName;
            }

            public long getStartTime() {
                return startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public String getMethodOfPayment() {
                return methodOfPayment;
            }

            public String getAdvancePayment() {
                return advancePayment;
            }

            public String getLaborAmount() {
                return laborAmount;
            }

            public String getNote() {
                return note;
            }

            public ArrayList<AttachmentsResponse> getAttachments() {
                return attachments;
            }

            @Override
            public int describeContents() {
                // 0 because no field holds a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Must match the constructor's order field for field.
                dest.writeString(projectName);
                dest.writeLong(startTime);
                dest.writeLong(endTime);
                dest.writeString(methodOfPayment);
                dest.writeString(advancePayment);
                dest.writeString(laborAmount);
                dest.writeString(note);
                // Each attachment writes itself through its own writeToParcel; a null list is
                // recorded so that it reads back as null.
                dest.writeTypedList(attachments);
            }

            /**
             * Parcel calls this to rebuild ListBean objects through the protected Parcel
             * constructor.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    // Only allocates an array of the given size; its slots stay null until Parcel
                    // fills them.
                    return new ListBean[size];
                }
            };
        }
    }
}
