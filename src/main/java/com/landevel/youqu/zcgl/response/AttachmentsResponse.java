package com.landevel.youqu.zcgl.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One attachment of a zcgl record. Parcelable, so lists of it travel in intent extras.
 */
public class AttachmentsResponse implements Parcelable {
    /**
     * Key under which BaseApplication records the local name of a finished download.
     */
    private String id;
    private String fileName;
    /**
     * Path relative to the file host.
     */
    private String path;
    /**
     * 2 once the file has been downloaded in this session.
     */
    private int isDownload;

    public AttachmentsResponse() {
    }

    /**
     * Same order as writeToParcel: id, fileName, path, isDownload. A mismatch would put one string
     * into another without any error.
     */
    protected AttachmentsResponse(Parcel in) {
        id = in.readString();
        fileName = in.readString();
        path = in.readString();
        isDownload = in.readInt();
    }

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public int getIsDownload() {
        return isDownload;
    }

    /**
     * The only setter. It lets a screen mark an attachment as downloaded in place. The flag is
     * parcelled too, so a copy made afterwards keeps it.
     */
    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fileName);
        dest.writeString(path);
        dest.writeInt(isDownload);
    }

    /**
     * The list classes pass this CREATOR to createTypedArrayList to rebuild their attachment
     * lists.
     */
    public static final Creator<AttachmentsResponse> CREATOR = new Creator<AttachmentsResponse>() {
        @Override
        public AttachmentsResponse createFromParcel(Parcel in) {
            return new AttachmentsResponse(in);
        }

        @Override
        public AttachmentsResponse[] newArray(int size) {
            return new AttachmentsResponse[size];
        }
    };
}
