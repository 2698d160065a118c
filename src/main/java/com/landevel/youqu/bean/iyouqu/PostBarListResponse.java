/*
 * Holds the reply status, code and message with a DataBean for one page of posts: a lastPage flag
 * and a list of ListBean entries. Each entry carries post text fields, two counts, a long time, a
 * delete flag and a nested PlatUserVOBean for the author. Data goes response to DataBean to
 * ListBean to PlatUserVOBean through plain get/set pairs that store and return values unchanged.
 * No level is checked, so any of them may be null.
 */
package com.landevel.youqu.bean.iyouqu;

import java.util.List;

/**
 * Answer of f/postbar/postbar/findTop, f/postbar/postbar/list.
 */
public class PostBarListResponse {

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
         * false when never set, so an unset flag reads as not the last page.
         */
        private boolean lastPage;
        /**
         * Null when never set rather than empty; getList returns the stored list, so changes
         * through it reach this object.
         */
        private List<ListBean> list;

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

            private String id;
            private String name;
            private String photoUrl;
            private String postbarTypeName;
            /**
             * replyCount and upvoteCount are text; comparing them as strings puts "9" above "10",
             * so parse them before ranking.
             */
            private String replyCount;
            private String upvoteCount;
            /**
             * A long defaulting to 0 when unset; no formatting is done here.
             */
            private long time;
            /**
             * false unless set; no member here filters the list by it.
             */
            private boolean delete;
            /**
             * Null when the entry has no author set; read its fields only after a null check.
             */
            private PlatUserVOBean platUserVO;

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

            public String getPhotoUrl() {
                return photoUrl;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }

            public String getPostbarTypeName() {
                return postbarTypeName;
            }

            public void setPostbarTypeName(String postbarTypeName) {
                this.postbarTypeName = postbarTypeName;
            }

            public String getReplyCount() {
                return replyCount;
            }

            public void setReplyCount(String replyCount) {
                this.replyCount = replyCount;
            }

            public String getUpvoteCount() {
                return upvoteCount;
            }

            public void setUpvoteCount(String upvoteCount) {
                this.upvoteCount = upvoteCount;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public boolean isDelete() {
                return delete;
            }

            public void setDelete(boolean delete) {
                this.delete = delete;
            }

            public PlatUserVOBean getPlatUserVO() {
                return platUserVO;
            }

            public void setPlatUserVO(PlatUserVOBean platUserVO) {
                this.platUserVO = platUserVO;
            }

            /**
             * Same fields as the PlatUserVOBean in PostBarCommentResponse but a distinct type, so
             * values do not convert between them without copying each field.
             */
            public static class PlatUserVOBean {

                private String userId;
                private String userName;
                private String imgUrl;

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }
            }
        }
    }
}
