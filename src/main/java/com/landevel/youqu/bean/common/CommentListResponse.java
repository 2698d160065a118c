/*
 * Holds an answer's status, code and message and one DataBean page of comments: a lastPage flag
 * and a list of ListBean entries, each of which may carry a nested PlatUserBean. Every level is a
 * plain holder whose setters store values unchanged and whose getters return them. Any absent
 * level reads back as null, so callers must check getData, getList and getPlatUser before going
 * deeper.
 */
package com.landevel.youqu.bean.common;

import java.util.List;

/**
 * Answer of f/article/hotArticle/commentList, f/cmarticle/companyArticle/commentList.
 */
public class CommentListResponse {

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

    /**
     * lastPage is a primitive boolean, so it reads false when never set, and an unset flag looks
     * the same as an explicit false.
     */
    public static class DataBean {

        private boolean lastPage;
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

        /**
         * One comment entry. id, userId, content, name, photo and updateTime are kept at this
         * level, and a second set of name and picture fields sits in platUser. Nothing here links
         * the two sets, so either may be set without the other.
         */
        public static class ListBean {

            private String id;
            private String userId;
            private String content;
            private String name;
            private String photo;
            /**
             * A long that reads 0 when unset; no unit or time zone is applied here.
             */
            private long updateTime;
            private PlatUserBean platUser;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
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

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public PlatUserBean getPlatUser() {
                return platUser;
            }

            public void setPlatUser(PlatUserBean platUser) {
                this.platUser = platUser;
            }

            /**
             * Reached from a ListBean only through setPlatUser. Its three strings carry no checks
             * and read null when unset.
             */
            public static class PlatUserBean {

                private String officeUserId;
                private String nick;
                private String imgUrl;

                public String getOfficeUserId() {
                    return officeUserId;
                }

                public void setOfficeUserId(String officeUserId) {
                    this.officeUserId = officeUserId;
                }

                public String getNick() {
                    return nick;
                }

                public void setNick(String nick) {
                    this.nick = nick;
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
