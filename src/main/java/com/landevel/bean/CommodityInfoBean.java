/*
 * Holds one exchanged commodity record, with its images, name, code, counts, exchange and expiry
 * times and user name, and passes it between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor handle the eleven fields in declaration order, which differs from the
 * order of the getters. CREATOR rebuilds instances from a parcel, while other code fills them
 * through the setters.
 */
package com.landevel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommodityInfoBean implements Parcelable {

    /**
     * commodityInfoId : 4
     * commodityName : 学习机
     * electronCode : yp0001
     * exchangeCount : 1
     * exchangeTime : 2018-06-26 12:56:00
     * exchangeType : 2
     * goodsType : 3
     * useEndTime : 2018-07-26 12:56:00
     */

    private String commodityImg;
    private String commodityImgs;
    private int commodityInfoId;
    private String commodityName;
    private String electronCode;
    private int exchangeCount;
    /**
     * Times are kept as strings as received, in the form shown in the sample above, and are never
     * parsed here.
     */
    private String exchangeTime;
    private int exchangeType;
    private int goodsType;
    private String useEndTime;
    private String userName;

    public String getCommodityImg() {
        return commodityImg;
    }

    public void setCommodityImg(String commodityImg) {
        this.commodityImg = commodityImg;
    }

    public int getCommodityInfoId() {
        return commodityInfoId;
    }

    public void setCommodityInfoId(int commodityInfoId) {
        this.commodityInfoId = commodityInfoId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getElectronCode() {
        return electronCode;
    }

    public void setElectronCode(String electronCode) {
        this.electronCode = electronCode;
    }

    public int getExchangeCount() {
        return exchangeCount;
    }

    public void setExchangeCount(int exchangeCount) {
        this.exchangeCount = exchangeCount;
    }

    public String getExchangeTime() {
        return exchangeTime;
    }

    public void setExchangeTime(String exchangeTime) {
        this.exchangeTime = exchangeTime;
    }

    public int getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(int exchangeType) {
        this.exchangeType = exchangeType;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public String getCommodityImgs() {
        return commodityImgs;
    }

    public void setCommodityImgs(String commodityImgs) {
        this.commodityImgs = commodityImgs;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here follows the field declarations, not the getters, and must match the Parcel
     * constructor exactly; writeString also accepts null, so unset strings round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commodityImg);
        dest.writeString(this.commodityImgs);
        dest.writeInt(this.commodityInfoId);
        dest.writeString(this.commodityName);
        dest.writeString(this.electronCode);
        dest.writeInt(this.exchangeCount);
        dest.writeString(this.exchangeTime);
        dest.writeInt(this.exchangeType);
        dest.writeInt(this.goodsType);
        dest.writeString(this.useEndTime);
        dest.writeString(this.userName);
    }

    /**
     * Strings start null and ints start 0 until set.
     */
    public CommodityInfoBean() {
    }

    /**
     * Reads in the same order as writeToParcel: commodityImg, commodityImgs, commodityInfoId and
     * so on to userName; reordering either side corrupts every field after the change.
     */
    protected CommodityInfoBean(Parcel in) {
        this.commodityImg = in.readString();
        this.commodityImgs = in.readString();
        this.commodityInfoId = in.readInt();
        this.commodityName = in.readString();
        this.electronCode = in.readString();
        this.exchangeCount = in.readInt();
        this.exchangeTime = in.readString();
        this.exchangeType = in.readInt();
        this.goodsType = in.readInt();
        this.useEndTime = in.readString();
        this.userName = in.readString();
    }

    /**
     * Android requires a static field named CREATOR to rebuild this type from a parcel.
     */
    public static final Parcelable.Creator<CommodityInfoBean> CREATOR = new Parcelable.Creator<CommodityInfoBean>() {
        @Override
        public CommodityInfoBean createFromParcel(Parcel source) {
            return new CommodityInfoBean(source);
        }

        @Override
        public CommodityInfoBean[] newArray(int size) {
            // Returns a sized array whose slots are all null.
            return new CommodityInfoBean[size];
        }
    };
}
