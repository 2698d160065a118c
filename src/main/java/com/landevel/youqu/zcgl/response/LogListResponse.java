/*
 * Models the work-log list response as a status, a message and one page of log entries. DataBean
 * holds the entries and the last-page flag, and each ListBean can be written into a Parcel and
 * rebuilt from one, so an entry can travel between screens in an intent. The class has only
 * getters, so no value changes after the object is built; in this code, only the Parcel
 * constructor sets fields. The write order in writeToParcel and the read order in the constructor
 * must stay matched field for field.
 */
package com.landevel.youqu.zcgl.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目日志列表
 */
public class LogListResponse {
    /**
     * Kept as text exactly as received; null if the response had no status.
     */
    private String status;
    private String message;
    /**
     * Null when the response carries no data, so check it before reading the list.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null if the page had no list, which callers must not treat the same as an empty page.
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
         * One work log: the day it is for, today's summary and tomorrow's plan.
         * Parcelable, so it is handed to LogDetailActivity in an extra.
         */
        public static class ListBean implements Parcelable {
            private String id;
            private String businessNo;
            private String projectName;
            private String userName;
            /**
             * A long that stays 0 when the entry had no time.
             */
            private long workTime;
            private String todaySummary;
            private String tomorrowPlan;
            /**
             * An ArrayList rather than a List because createTypedArrayList returns one; it may be
             * null.
             */
            private ArrayList<AttachmentsResponse> attachments;

            public ListBean() {
            }

            /**
             * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
             * reordering a field on one side only shifts every later value, and a type mismatch
             * can throw. A null attachment list comes back as null.
             */
            protected ListBean(Parcel in) {
                id = in.readString();
                businessNo = in.readString();
                projectName = in.readString();
                userName = in.readString();
                workTime = in.readLong();
                todaySummary = in.readString();
                tomorrowPlan = in.readString();
                attachments = in.createTypedArrayList(AttachmentsResponse.CREATOR);
            }

            public String getId() {
                return id;
            }

            public String getBusinessNo() {
                return businessNo;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getUserName() {
                return userName;
            }

            public long getWorkTime() {
                return workTime;
            }

            public String getTodaySummary() {
                return todaySummary;
            }

            public String getTomorrowPlan() {
                return tomorrowPlan;
            }

            public ArrayList<AttachmentsResponse> getAttachments() {
                return attachments;
            }

            @Override
            public int describeContents() {
                // 0 because nothing here holds a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(businessNo);
                dest.writeString(projectName);
                dest.writeString(userName);
                dest.writeLong(workTime);
                dest.writeString(todaySummary);
                dest.writeString(tomorrowPlan);
                // Writes the element count and then each element through its own writeToParcel, or
                // -1 for a null list.
                dest.writeTypedList(attachments);
            }

            /**
             * Parcel and Intent use this to rebuild entries. createFromParcel passes the work to
             * the protected constructor, and newArray only allocates an array of nulls.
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
