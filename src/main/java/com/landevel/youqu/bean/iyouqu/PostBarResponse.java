/*
 * Carries one post entry inside a status, code and message envelope. The DataBean holds the post's
 * name and text, a time value, reply and upvote counts, a list of picture holders and the poster's
 * name and image address. The types nest three deep: DataBean owns PicturesListBean items and one
 * PlatUserVOBean. All state is plain fields behind getters and setters, with no checks.
 */
package com.landevel.youqu.bean.iyouqu;

import java.util.List;

/**
 * Answer of f/postbar/postbar/form.
 */
public class PostBarResponse {

    private String status;
    private String code;
    private String message;
    /**
     * Null until set, and no getter guards it, so getData().getName() throws when a reply has no
     * data.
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

    public static class DataBean {

        private String name;
        private String content;
        /**
         * A long, returned exactly as stored; this class applies no unit or formatting to it.
         */
        private long time;
        /**
         * The reply and upvote counts are primitives, so they read 0 when never set rather than
         * null.
         */
        private int replyCount;
        private int upvoteCount;
        /**
         * May be null or empty. Each element wraps one picture string rather than being the string
         * itself, so readers go through getPicture().
         */
        private List<PicturesListBean> picturesList;
        private PlatUserVOBean platUserVO;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public int getUpvoteCount() {
            return upvoteCount;
        }

        public void setUpvoteCount(int upvoteCount) {
            this.upvoteCount = upvoteCount;
        }

        public List<PicturesListBean> getPicturesList() {
            return picturesList;
        }

        public void setPicturesList(List<PicturesListBean> picturesList) {
            this.picturesList = picturesList;
        }

        public PlatUserVOBean getPlatUserVO() {
            return platUserVO;
        }

        public void setPlatUserVO(PlatUserVOBean platUserVO) {
            this.platUserVO = platUserVO;
        }

        public static class PicturesListBean {

            private String picture;

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }
        }

        /**
         * Holds the poster's display name and image address apart from the post fields; platUserVO
         * stays null until it is set.
         */
        public static class PlatUserVOBean {

            private String userName;
            private String imgUrl;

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
