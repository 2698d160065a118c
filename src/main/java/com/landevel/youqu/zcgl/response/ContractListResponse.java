/*
 * Holds one page of contract records: a status string plus a DataBean with the items and the
 * last-page flag. Each ListBean can be written into a Parcel and rebuilt from it together with its
 * attachment list, so one contract can be passed between Android components. The Parcel
 * constructor and writeToParcel share one positional field order that must be kept in step.
 */
package com.landevel.youqu.zcgl.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同台账列表
 */
public class ContractListResponse {
    private String status;
    /**
     * Returned unchanged by getData, so it is null when the answer had no data object.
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
         * One contract. Times are epoch milliseconds, 0 when not set.
         */
        public static class ListBean implements Parcelable {
            private String contractName;
            /**
             * Kept as text and never parsed here, so its format is whatever the server sent.
             */
            private String contractAmount;
            private String contractTypeLabel;
            private long startTime;
            private long endTime;
            private String partyAUnit;
            private String partyBUnit;
            private String projectName;
            private String aPerson;
            private String methodOfPaymentLabel;
            private String termsOfPaymentLabel;
            private String note;
            private long signingTime;
            /**
             * ArrayList because Parcel.createTypedArrayList produces one and the getter exposes
             * that type.
             */
            private ArrayList<AttachmentsResponse> attachments;

            /**
             * Leaves every String and the list null and all three times 0; it lets an item be
             * built without a Parcel.
             */
            public ListBean() {
            }

            /**
             * Reads values in the exact write order: three strings, two longs, seven strings, one
             * long, then the attachment list. Parcel data has no field names, so any change of
             * order shifts every later value into the wrong field.
             */
            protected ListBean(Parcel in) {
                contractName = in.readString();
                contractAmount = in.readString();
                contractTypeLabel = in.readString();
                startTime = in.readLong();
                endTime = in.readLong();
                partyAUnit = in.readString();
                partyBUnit = in.readString();
                projectName = in.readString();
                aPerson = in.readString();
                methodOfPaymentLabel = in.readString();
                termsOfPaymentLabel = in.readString();
                note = in.readString();
                // signingTime is read after note, not beside the other two times, because that is
                // where writeToParcel puts it.
                signingTime = in.readLong();
                // A list written as null reads back as null; otherwise each element is rebuilt
                // through AttachmentsResponse.CREATOR.
                attachments = in.createTypedArrayList(AttachmentsResponse.CREATOR);
            }

            public String getContractName() {
                return contractName;
            }

            public String getContractAmount() {
                return contractAmount;
            }

            public String getContractTypeLabel() {
                return contractTypeLabel;
            }

            public long getStartTime() {
                return startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public String getPartyAUnit() {
                return partyAUnit;
            }

            public String getPartyBUnit() {
                return partyBUnit;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getAPerson() {
                return aPerson;
            }

            public String getMethodOfPaymentLabel() {
                return methodOfPaymentLabel;
            }

            public String getTermsOfPaymentLabel() {
                return termsOfPaymentLabel;
            }

            public String getNote() {
                return note;
            }

            public long getSigningTime() {
                return signingTime;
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
                // This order is the contract with the Parcel constructor; a new field needs the
                // same position in both methods.
                dest.writeString(contractName);
                dest.writeString(contractAmount);
                dest.writeString(contractTypeLabel);
                dest.writeLong(startTime);
                dest.writeLong(endTime);
                dest.writeString(partyAUnit);
                dest.writeString(partyBUnit);
                dest.writeString(projectName);
                dest.writeString(aPerson);
                dest.writeString(methodOfPaymentLabel);
                dest.writeString(termsOfPaymentLabel);
                dest.writeString(note);
                dest.writeLong(signingTime);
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
