/*
 * Holds a reply whose data is a flat list of category nodes. Each DataBean points to its parent
 * through pid and carries a level, so callers rebuild any hierarchy themselves. DataBean
 * implements both Serializable and Parcelable, so the same object can travel either way, and its
 * parcel form is three strings followed by one int.
 */
package com.landevel.youqu.bean.iyouqu;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of f/exam/exam/getCategory.
 */
public class CategoryResponse {

    private String status;
    private String code;
    private String message;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable, Parcelable {

        private String id;
        /**
         * The parent's id as a string; nothing here checks that it matches another entry's id.
         */
        private String pid;
        private String name;
        /**
         * Primitive, so a missing level reads 0.
         */
        private int level;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public DataBean() {
        }

        /**
         * Reads id, pid, name and then level, mirroring writeToParcel; the two methods must change
         * together or values land in the wrong fields.
         */
        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.pid = in.readString();
            this.name = in.readString();
            this.level = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.pid);
            dest.writeString(this.name);
            dest.writeInt(this.level);
        }

        /**
         * The static CREATOR that Android needs to rebuild a DataBean from a Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
