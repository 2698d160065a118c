/*
 * Holds the reply status, code and message with a DataBean for one page of comments: a lastPage
 * flag and a list of ListBean entries, each with an id, text, a long reply time and a nested
 * PlatUserVOBean for the poster. The nesting runs response to DataBean to ListBean to
 * PlatUserVOBean. Every level only stores and returns values through get/set pairs, so any level
 * left unset reads as null.
 */
package com.landevel.youqu.bean.iyouqu;

import java.util.List;

/**
 * Answer of f/postbar/postbar/comment.
 */
public class PostBarCommentResponse {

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
         * false unless set, so an unset flag reads as not the last page.
         */
        private boolean lastPage;
        /**
         * Null when never set; getList returns the same list instance, not a copy.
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
            private String replyContent;
            /**
             * A long, so it reads 0 when never set; this class does no formatting or unit
             * conversion.
             */
            private long replyTime;
            /**
             * May be null independently of the comment, so code reading the poster's name must
             * check this first.
             */
            private PlatUserVOBean platUserVO;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }

            public long getReplyTime() {
                return replyTime;
            }

            public void setReplyTime(long replyTime) {
                this.replyTime = replyTime;
            }

            public PlatUserVOBean getPlatUserVO() {
                return platUserVO;
            }

            public void setPlatUserVO(PlatUserVOBean platUserVO) {
                this.platUserVO = platUserVO;
            }

            /**
             * A separate class from PostBarListResponse's PlatUserVOBean despite the same three
             * fields, so instances of one cannot be passed where the other is expected without
             * copying the fields.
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
