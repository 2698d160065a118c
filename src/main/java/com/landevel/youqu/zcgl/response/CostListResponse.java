/*
 * Holds one page of cost records: a status string plus a DataBean with the items and the last-page
 * flag. Each ListBean carries five strings and an attachment list, has no timestamps, and can be
 * written into a Parcel and rebuilt from it in the same fixed order.
 */
package com.landevel.youqu.zcgl.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用台账列表
 */
public class CostListResponse {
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
         * One cost record. costTypeLable is spelt as the server sends it.
         */
        public static class ListBean implements Parcelable {
            private String projectName;
            private String costName;
            /**
             * Amount is kept as text and never parsed here.
             */
            private String costAmount;
            private String costTypeLable;
            private String note;
            private ArrayList<AttachmentsResponse> attachments;

            public ListBean() {
            }

            /**
             * Reads five strings, then the attachment list, in the order writeToParcel wrote them;
             * reordering either side puts values into the wrong fields.
             */
            protected ListBean(Parcel in) {
                projectName = in.readString();
                costName = in.readString();
                costAmount = in.readString();
                costTypeLable = in.readString();
                note = in.readString();
                // A list written as null comes back as null, not empty.
                attachments = in.createTypedArrayList(AttachmentsResponse.CREATOR);
            }

            public String getProjectName() {
                return projectName;
            }

            public String getCostName() {
                return costName;
            }

            public String getCostAmount() {
                return costAmount;
            }

            public String getCostTypeLable() {
                return costTypeLable;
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
                // Must match the constructor's order field for field; a new field goes in at the
                // same position in both.
                dest.writeString(projectName);
                dest.writeString(costName);
                dest.writeString(costAmount);
                dest.writeString(costTypeLable);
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
