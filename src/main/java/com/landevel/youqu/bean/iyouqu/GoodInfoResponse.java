/*
 * Carries the reply to one goods lookup: three text fields about the reply and a single nested
 * DataBean with the item's details. Every member is a plain get/set pair that stores or returns
 * the value as given, with no checks, copies or conversions. Any field never set reads as null, or
 * as 0 for the int price.
 */
package com.landevel.youqu.bean.iyouqu;

/**
 * Answer of f/goods/goodsInfo/form.
 */
public class GoodInfoResponse {

    private String status;
    private String code;
    private String message;
    /**
     * Null until setData is called; the getter hands back the same DataBean instance, so changes
     * made through it show in this response.
     */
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

    /**
     * Static nested, so it can be built without an outer GoodInfoResponse.
     */
    public static class DataBean {

        private String id;
        private String goodsName;
        private String goodsIntroduction;
        /**
         * The only numeric field here; goodsCount and exchangedCount next to it are kept as text,
         * so any arithmetic between price and counts needs the caller to parse them first.
         */
        private int goodsPrice;
        private String goodsCount;
        private String exchangedCount;
        private String transType;
        /**
         * pic1, pic2 and pic3 are three separate fields rather than a list, so each may be null on
         * its own and code wanting every picture must read each getter.
         */
        private String pic1;
        private String pic2;
        private String pic3;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsIntroduction() {
            return goodsIntroduction;
        }

        public void setGoodsIntroduction(String goodsIntroduction) {
            this.goodsIntroduction = goodsIntroduction;
        }

        public int getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(int goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(String goodsCount) {
            this.goodsCount = goodsCount;
        }

        public String getExchangedCount() {
            return exchangedCount;
        }

        public void setExchangedCount(String exchangedCount) {
            this.exchangedCount = exchangedCount;
        }

        public String getTransType() {
            return transType;
        }

        public void setTransType(String transType) {
            this.transType = transType;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getPic2() {
            return pic2;
        }

        public void setPic2(String pic2) {
            this.pic2 = pic2;
        }

        public String getPic3() {
            return pic3;
        }

        public void setPic3(String pic3) {
            this.pic3 = pic3;
        }
    }
}
