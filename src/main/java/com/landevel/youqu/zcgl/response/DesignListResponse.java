/*
 * Holds one page of design-change records: a status string plus a DataBean with the items and the
 * last-page flag. Each ListBean carries project and department names, start and end times, design
 * units, a note and attachments, and can be written into a Parcel and rebuilt from it. Both
 * directions depend on one positional field order, so writeToParcel and the Parcel constructor
 * must change together.
 */
package com.landevel.youqu.zcgl.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 设计变更列表
 */
public class DesignListResponse {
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
         * getList returns this list itself, not a copy, so changes by the caller alter this
         * response.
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
         * One design change. Times are epoch milliseconds, 0 when not set.
         */
        public static class ListBean implements Parcelable {
            private String projectName;
            private String deptName;
            private long startTime;
            private long endTime;
            private String designUnits;
            private String note;
            private ArrayList<AttachmentsResponse> attachments;

            public ListBean() {
            }

            /**
             * Reads two strings, two longs, two strings, then the attachment list, exactly as
             * written; reading a long where a string was written misreads the rest of the Parcel.
             */
            protected ListBean(Parcel in) {
                projectName = in.readString();
                deptName = in.readString();
                startTime = in.readLong();
                endTime = in.readLong();
                designUnits = in.readString();
                note = in.readString();
                // A list written as null reads back as null; otherwise each element is rebuilt
                // through AttachmentsResponse.CREATOR.
                attachments = in.createTypedArrayList(AttachmentsResponse.CREATOR);
            }

            public String getProjectName() {
                return projectName;
            }

            public String getDeptName() {
                return deptName;
            }

            public long getStartTime() {
                return startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public String getDesignUnits() {
                return designUnits;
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
                // This order is the contract with the Parcel constructor; keep both in step when a
                // field is added or moved.
                dest.writeString(projectName);
                dest.writeString(deptName);
                dest.writeLong(startTime);
                dest.writeLong(endTime);
                dest.writeString(designUnits);
                dest.writeString(note);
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
                    return new ListBean[size];
                }
            };
        }
    }
}
