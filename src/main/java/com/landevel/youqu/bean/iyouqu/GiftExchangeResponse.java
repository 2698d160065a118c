/*
 * One response shape serves goods and competition lists alike. Each ListBeanX row therefore
 * carries goods fields (name, image, price, cost, status) and competition fields (title, type,
 * totalNum, join and reward flags, and a nested option list), and any field the reply leaves out
 * stays null, or 0 for totalNum. Rows and their options implement both Serializable and
 * Parcelable, and parcelling writes a row's scalar fields in a fixed order, then its options
 * through their own writeToParcel.
 */
package com.landevel.youqu.bean.iyouqu;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of f/goods/goodsInfo/list, f/competition/competition/competitionList,
 * f/goods/goodsInfo/recommendGoodsList.
 */
public class GiftExchangeResponse {

    private String status;
    private String code;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Defaults to false when absent, so such a page reads as not the last.
         */
        private boolean lastPage;
        /**
         * The rows of the page; null until set, and each row may hold its own nested option list.
         */
        private List<ListBeanX> list;

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        /**
         * Implements both interfaces. For Java serialization, the elements of the nested list
         * field must be serializable too, which ListBean is.
         */
        public static class ListBeanX implements Serializable, Parcelable {

            private String id;
            private String canUseType;
            private String goodsName;
            private String goodsImg;
            /**
             * The price, like primeCost, is a string, so any arithmetic or formatting needs the
             * caller to parse it first.
             */
            private String goodsPrice;
            private String primeCost;
            private String goodsStatus;
            private String transType;
            private String imgUrl;
            private String title;
            private String type;
            /**
             * The only int among the row's scalar fields; it is parcelled with writeInt at its
             * place between type and status.
             */
            private int totalNum;
            private String status;
            private String isJoin;
            private String isReward;
            /**
             * The options of this row; a null list survives parcelling as null, because
             * writeTypedList and createTypedArrayList both keep that case.
             */
            private List<ListBean> list;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCanUseType() {
                return canUseType;
            }

            public void setCanUseType(String canUseType) {
                this.canUseType = canUseType;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public void setGoodsImg(String goodsImg) {
                this.goodsImg = goodsImg;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public String getPrimeCost() {
                return primeCost;
            }

            public void setPrimeCost(String primeCost) {
                this.primeCost = primeCost;
            }

            public String getGoodsStatus() {
                return goodsStatus;
            }

            public void setGoodsStatus(String goodsStatus) {
                this.goodsStatus = goodsStatus;
            }

            public String getTransType() {
                return transType;
            }

            public void setTransType(String transType) {
                this.transType = transType;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public void setTotalNum(int totalNum) {
                this.totalNum = totalNum;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getIsJoin() {
                return isJoin;
            }

            public void setIsJoin(String isJoin) {
                this.isJoin = isJoin;
            }

            public String getIsReward() {
                return isReward;
            }

            public void setIsReward(String isReward) {
                this.isReward = isReward;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Declared explicitly because the Parcel constructor removes Java's implicit
             * no-argument constructor.
             */
            public ListBeanX() {
            }

            /**
             * Reads fourteen strings and one int in writeToParcel's order: id through type, then
             * totalNum, status, isJoin and isReward, and finally the option list. A field that is
             * added or moved must change at the same position in both methods, or every later
             * value shifts into the wrong field.
             */
            protected ListBeanX(Parcel in) {
                this.id = in.readString();
                this.canUseType = in.readString();
                this.goodsName = in.readString();
                this.goodsImg = in.readString();
                this.goodsPrice = in.readString();
                this.primeCost = in.readString();
                this.goodsStatus = in.readString();
                this.transType = in.readString();
                this.imgUrl = in.readString();
                this.title = in.readString();
                this.type = in.readString();
                this.totalNum = in.readInt();
                this.status = in.readString();
                this.isJoin = in.readString();
                this.isReward = in.readString();
                // Rebuilt through ListBean.CREATOR, the same type that writeTypedList writes at
                // the end of writeToParcel.
                this.list = in.createTypedArrayList(ListBean.CREATOR);
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field here is a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.canUseType);
                dest.writeString(this.goodsName);
                dest.writeString(this.goodsImg);
                dest.writeString(this.goodsPrice);
                dest.writeString(this.primeCost);
                dest.writeString(this.goodsStatus);
                dest.writeString(this.transType);
                dest.writeString(this.imgUrl);
                dest.writeString(this.title);
                dest.writeString(this.type);
                dest.writeInt(this.totalNum);
                dest.writeString(this.status);
                dest.writeString(this.isJoin);
                dest.writeString(this.isReward);
                // Written last so it lines up with the final read in the Parcel constructor.
                dest.writeTypedList(this.list);
            }

            /**
             * The static CREATOR that Android uses to recreate rows from a Parcel; newArray
             * returns an array whose slots are null.
             */
            public static final Creator<ListBeanX> CREATOR = new Creator<ListBeanX>() {
                @Override
                public ListBeanX createFromParcel(Parcel source) {
                    return new ListBeanX(source);
                }

                @Override
                public ListBeanX[] newArray(int size) {
                    return new ListBeanX[size];
                }
            };

            /**
             * Has the same id, name, isJoin and selNum fields as the option type in
             * ActivityResponse, plus an int itemStatus; only this one is Serializable and
             * Parcelable.
             */
            public static class ListBean implements Serializable, Parcelable {

                private String id;
                private String name;
                private String isJoin;
                private String selNum;
                /**
                 * The only int option field; it reads 0 when absent and is written last in the
                 * parcel.
                 */
                private int itemStatus;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getIsJoin() {
                    return isJoin;
                }

                public void setIsJoin(String isJoin) {
                    this.isJoin = isJoin;
                }

                public String getSelNum() {
                    return selNum;
                }

                public void setSelNum(String selNum) {
                    this.selNum = selNum;
                }

                public int getItemStatus() {
                    return itemStatus;
                }

                public void setItemStatus(int itemStatus) {
                    this.itemStatus = itemStatus;
                }

                public ListBean() {
                }

                /**
                 * Reads four strings and then itemStatus as an int, matching writeToParcel; both
                 * methods must change together.
                 */
                protected ListBean(Parcel in) {
                    this.id = in.readString();
                    this.name = in.readString();
                    this.isJoin = in.readString();
                    this.selNum = in.readString();
                    this.itemStatus = in.readInt();
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.id);
                    dest.writeString(this.name);
                    dest.writeString(this.isJoin);
                    dest.writeString(this.selNum);
                    dest.writeInt(this.itemStatus);
                }

                /**
                 * Needed by createTypedArrayList in ListBeanX's Parcel constructor to rebuild each
                 * option.
                 */
                public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                    @Override
                    public ListBean createFromParcel(Parcel source) {
                        return new ListBean(source);
                    }

                    @Override
                    public ListBean[] newArray(int size) {
                        return new ListBean[size];
                    }
                };
            }
        }
    }
}
