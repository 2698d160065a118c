/*
 * Models the material and equipment list response as a status and one page of records with a
 * last-page flag. Each record holds names, amounts and price as text, two ints for quantity and
 * classification, and an attachment list. Records implement Parcelable, so one can be put in an
 * intent and rebuilt on the other side. Unlike the log and project list responses, this one has no
 * message field, so no server message can be read from it. The field order in writeToParcel and in
 * the Parcel constructor must match one for one.
 */
package com.landevel.youqu.zcgl.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 材料及设备列表
 */
public class MaterialAndEquipmentListResponse {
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
         * Null when absent, which is not the same as an empty page.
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
         * One material or equipment record. materialClassification selects the labels of the detail screen.
         */
        public static class ListBean implements Parcelable {
            private String materialName;
            private String specifications;
            private String projectName;
            private String materialClassificationLabel;
            /**
             * Amounts and price stay strings, so this class does no rounding or number parsing;
             * any arithmetic is up to the reader.
             */
            private String materialAmount;
            private String deptName;
            /**
             * An int, so it is 0 when missing and cannot hold a fraction.
             */
            private int materialNumber;
            private String recipientsWho;
            private String recipientsUnit;
            private String materialSource;
            private String price;
            private String note;
            /**
             * 0 when the response had none, which cannot be told apart from a real 0.
             */
            private int materialClassification;
            private ArrayList<AttachmentsResponse> attachments;

            public ListBean() {
            }

            /**
             * Mirrors writeToParcel: six strings, an int, five strings, an int, then the typed
             * attachment list, eleven strings and two ints in all. Each readInt must sit where
             * writeInt was called, the seventh and thirteenth values. Reading a string there
             * instead would misread everything after it.
             */
            protected ListBean(Parcel in) {
                materialName = in.readString();
                specifications = in.readString();
                projectName = in.readString();
                materialClassificationLabel = in.readString();
                materialAmount = in.readString();
                deptName = in.readString();
                materialNumber = in.readInt();
                recipientsWho = in.readString();
                recipientsUnit = in.readString();
                materialSource = in.readString();
                price = in.readString();
                note = in.readString();
                materialClassification = in.readInt();
                attachments = in.createTypedArrayList(AttachmentsResponse.CREATOR);
            }

            public String getMaterialName() {
                return materialName;
            }

            public String getSpecifications() {
                return specifications;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getMaterialClassificationLabel() {
                return materialClassificationLabel;
            }

            public String getMaterialAmount() {
                return materialAmount;
            }

            public String getDeptName() {
                return deptName;
            }

            public int getMaterialNumber() {
                return materialNumber;
            }

            public String getRecipientsWho() {
                return recipientsWho;
            }

            public String getRecipientsUnit() {
                return recipientsUnit;
            }

            public String getMaterialSource() {
                return materialSource;
            }

            public String getPrice() {
                return price;
            }

            public String getNote() {
                return note;
            }

            public int getMaterialClassification() {
                return materialClassification;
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
                dest.writeString(materialName);
                dest.writeString(specifications);
                dest.writeString(projectName);
                dest.writeString(materialClassificationLabel);
                dest.writeString(materialAmount);
                dest.writeString(deptName);
                dest.writeInt(materialNumber);
                dest.writeString(recipientsWho);
                dest.writeString(recipientsUnit);
                dest.writeString(materialSource);
                dest.writeString(price);
                dest.writeString(note);
                dest.writeInt(materialClassification);
                // Written last, matching the createTypedArrayList at the end of the constructor; a
                // null list round-trips as null.
                dest.writeTypedList(attachments);
            }

            /**
             * Rebuilds records through the protected constructor; newArray returns an array of
             * nulls of the given size.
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
