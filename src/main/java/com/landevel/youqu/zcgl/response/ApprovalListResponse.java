/*
 * Holds one page of project approvals as the server answered it: a status string plus a DataBean
 * with the page's items and the last-page flag. Each ListBean item can be written into a Parcel
 * and rebuilt from it, attachments included, so a single approval can be handed between Android
 * components. The Parcel constructor and writeToParcel rely on one fixed positional order of
 * fields, so the two must always be changed together.
 */
package com.landevel.youqu.zcgl.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目立项列表
 */
public class ApprovalListResponse {
    /**
     * Kept as raw text with no parsing or default; it stays null if it was never filled.
     */
    private String status;
    /**
     * Returned unchanged by getData, so it is null when the answer carried no data object.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * getList hands out this stored list itself, not a copy, so a caller that adds or removes
         * items changes this response too.
         */
        private List<ListBean> list;
        /**
         * True when the page just returned is the last one, which stops load-more.
         */
        private boolean isLastPage;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * The getter repeats the "is" prefix; it returns the field as stored, which is false when
         * it was never set.
         */
        public boolean isIsLastPage() {
            return isLastPage;
        }

        /**
         * One project approval. Times are epoch milliseconds, 0 when not set.
         */
        public static class ListBean implements Parcelable {
            private String projectName;
            private String departmentName;
            private String projectClassificationLabel;
            private String projectStatusLabel;
            private long projectStartTime;
            private long projectExpectedEndTime;
            private long projectActualEndTime;
            private String customer;
            private String projectLeader;
            /**
             * Amount and completion ratio are kept as text and never parsed here, so their format
             * is whatever the server sent.
             */
            private String projectAmount;
            private String description;
            private String place;
            private String note;
            private String projectNo;
            private String projectCompletionRatio;
            /**
             * Declared as ArrayList because Parcel.createTypedArrayList produces an ArrayList and
             * the getter exposes that same type.
             */
            private ArrayList<AttachmentsResponse> attachments;

            /**
             * Leaves every String and the attachment list null and every time 0; it lets an item
             * be built without a Parcel.
             */
            public ListBean() {
            }

            /**
             * Reads values back in exactly the order writeToParcel wrote them: four strings, three
             * longs, eight strings, then the attachment list. A Parcel stores no field names, so
             * reading out of order either puts values in the wrong fields or misreads a long as
             * string data.
             */
            protected ListBean(Parcel in) {
                projectName = in.readString();
                departmentName = in.readString();
                projectClassificationLabel = in.readString();
                projectStatusLabel = in.readString();
                projectStartTime = in.readLong();
                projectExpectedEndTime = in.readLong();
                projectActualEndTime = in.readLong();
                customer = in.readString();
                projectLeader = in.readString();
                projectAmount = in.readString();
                description = in.readString();
                place = in.readString();
                note = in.readString();
                projectNo = in.readString();
                projectCompletionRatio = in.readString();
                // A list written as null reads back as null, not as an empty list; otherwise each
                // element is rebuilt through AttachmentsResponse.CREATOR, which reads id,
                // fileName, path and isDownload.
                attachments = in.createTypedArrayList(AttachmentsResponse.CREATOR);
            }

            public String getProjectName() {
                return projectName;
            }

            public String getDepartmentName() {
                return departmentName;
            }

            public String getProjectClassificationLabel() {
                return projectClassificationLabel;
            }

            public String getProjectStatusLabel() {
                return projectStatusLabel;
            }

            public long getProjectStartTime() {
                return projectStartTime;
            }

            public long getProjectExpectedEndTime() {
                return projectExpectedEndTime;
            }

            public long getProjectActualEndTime() {
                return projectActualEndTime;
            }

            public String getCustomer() {
                return customer;
            }

            public String getProjectLeader() {
                return projectLeader;
            }

            public String getProjectAmount() {
                return projectAmount;
            }

            public String getDescription() {
                return description;
            }

            public String getPlace() {
                return place;
            }

            public String getNote() {
                return note;
            }

            public String getProjectNo() {
                return projectNo;
            }

            public String getProjectCompletionRatio() {
                return projectCompletionRatio;
            }

            public ArrayList<AttachmentsResponse> getAttachments() {
                return attachments;
            }

            @Override
            public int describeContents() {
                // 0 because none of the fields holds a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order is the only contract with the Parcel constructor; a new field must go
                // in at the same position in both methods.
                dest.writeString(projectName);
                dest.writeString(departmentName);
                dest.writeString(projectClassificationLabel);
                dest.writeString(projectStatusLabel);
                // Times are written as raw longs, so a 0 time comes back as 0.
                dest.writeLong(projectStartTime);
                dest.writeLong(projectExpectedEndTime);
                dest.writeLong(projectActualEndTime);
                dest.writeString(customer);
                dest.writeString(projectLeader);
                dest.writeString(projectAmount);
                dest.writeString(description);
                dest.writeString(place);
                dest.writeString(note);
                dest.writeString(projectNo);
                dest.writeString(projectCompletionRatio);
                // Each attachment writes itself through its own writeToParcel; a null list is
                // recorded as such so that it reads back as null.
                dest.writeTypedList(attachments);
            }

            /**
             * Parcel calls this to rebuild ListBean objects, going through the protected Parcel
             * constructor.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    // Only allocates an array of the requested size; its slots stay null until
                    // Parcel fills them.
                    return new ListBean[size];
                }
            };
        }
    }
}
