/*
 * Carries a reply whose single DataBean holds a status, a reward flag and an identifying code,
 * together with a list of ListBean choices. Every flag and count here is a String, so checks such
 * as isJoin or selNum happen in callers, either by string comparison or after parsing.
 */
package com.landevel.youqu.bean.iyouqu;

import java.util.List;

/**
 * Answer of f/competition/competition/findTeam.
 */
public class ActivityResponse {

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
         * Separate from the outer status field: the outer one belongs to the reply envelope and
         * this one to the payload, and the two are set independently.
         */
        private String status;
        private String isReward;
        private String identifyingCode;
        /**
         * Null until set; a null list and an empty one are distinct states for any caller that
         * iterates it.
         */
        private List<ListBean> list;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIsReward() {
            return isReward;
        }

        public void setIsReward(String isReward) {
            this.isReward = isReward;
        }

        public String getIdentifyingCode() {
            return identifyingCode;
        }

        public void setIdentifyingCode(String identifyingCode) {
            this.identifyingCode = identifyingCode;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String id;
            private String name;
            /**
             * A string flag rather than a boolean, so its values are whatever the reply sends;
             * nothing here checks them.
             */
            private String isJoin;
            /**
             * A string count that callers parse if they need a number; it is null when not set.
             */
            private String selNum;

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
        }
    }
}
