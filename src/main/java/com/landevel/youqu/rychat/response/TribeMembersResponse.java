/*
 * Holds one members reply: status, code and message strings, and a data block with an int count, a
 * last-page flag and a list of members, each with user id, name and photo path. TribeMemberAdapter
 * reads name and photo from each list entry. All members are plain getters and setters with no
 * checks.
 */
package com.landevel.youqu.rychat.response;

import java.util.List;

/**
 * One page of a tribe's members; count is the number of members.
 */
public class TribeMembersResponse {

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
         * count is a field of its own, so nothing here keeps it equal to list.size().
         */
        private int count;
        private boolean lastPage;
        /**
         * Null until set; TribeMemberAdapter treats a null list as empty.
         */
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String userId;
            private String name;
            /**
             * A path, not a full address: TribeMemberAdapter prefixes its base address before
             * loading it.
             */
            private String photo;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }
        }
    }
}
