/*
 * Carries one page of exchange records. DataBean pairs the list with a lastPage flag, and each
 * ListBean describes one exchange: goods name and image, time as text, total and count as ints,
 * type and validity as text, and the shipping company, tracking number and receive address. The
 * class only stores these values and derives nothing from them. A total is never checked against
 * its count.
 */
package com.landevel.youqu.bean.personcenter;

import java.util.List;

/**
 * One page of the user's exchanges.
 */
public class MyTransactionsBean {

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
         * Null until set; a page with no records may carry null or an empty list.
         */
        private List<ListBean> list;
        private boolean lastPage;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        public static class ListBean {

            private String goodsName;
            /**
             * Text, so sorting by it compares strings rather than times.
             */
            private String transTime;
            /**
             * transTotal and transCount are independent ints. For example, a count of 2 and a
             * total of 100 are kept exactly as given, and no per-unit value is computed.
             */
            private int transTotal;
            /**
             * logisticsCompany and trackingNumber are null until set, so a record without shipment
             * details returns null from both getters.
             */
            private String logisticsCompany;
            private String trackingNumber;
            /**
             * Text, not a boolean, so a check against it needs equals on the exact string.
             */
            private String isValid;
            private String goodsImg;
            private int transCount;
            /**
             * Text; this class maps no type values to meanings.
             */
            private String transType;
            /**
             * Null until set, like the shipping fields.
             */
            private String receiveAddress;

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getTransTime() {
                return transTime;
            }

            public void setTransTime(String transTime) {
                this.transTime = transTime;
            }

            public int getTransTotal() {
                return transTotal;
            }

            public void setTransTotal(int transTotal) {
                this.transTotal = transTotal;
            }

            public String getLogisticsCompany() {
                return logisticsCompany;
            }

            public void setLogisticsCompany(String logisticsCompany) {
                this.logisticsCompany = logisticsCompany;
            }

            public String getTrackingNumber() {
                return trackingNumber;
            }

            public void setTrackingNumber(String trackingNumber) {
                this.trackingNumber = trackingNumber;
            }

            public String getIsValid() {
                return isValid;
            }

            public void setIsValid(String isValid) {
                this.isValid = isValid;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public void setGoodsImg(String goodsImg) {
                this.goodsImg = goodsImg;
            }

            public int getTransCount() {
                return transCount;
            }

            public void setTransCount(int transCount) {
                this.transCount = transCount;
            }

            public String getTransType() {
                return transType;
            }

            public void setTransType(String transType) {
                this.transType = transType;
            }

            public String getReceiveAddress() {
                return receiveAddress;
            }

            public void setReceiveAddress(String receiveAddress) {
                this.receiveAddress = receiveAddress;
            }
        }
    }
}
