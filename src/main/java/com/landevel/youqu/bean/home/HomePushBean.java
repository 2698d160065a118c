/*
 * Gathers the data for the home page in one response. The wrapper's DataBean carries two flags and
 * the PK room count as primitives, a list of pushed libraries, one check-pass record, the latest
 * message and two chat lists, each typed by a nested bean. The nested beans only hold values with
 * getters and setters; nothing here computes or checks them, so turning these fields into screen
 * state happens in the code that reads them.
 */
package com.landevel.youqu.bean.home;

import java.util.List;

/**
 * Home page data: sign and message flags, PK room count, pushed libraries, the last check-pass
 * record, the latest message and the user's group chats.
 */
public class HomePushBean {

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
     * Holds every home page section in one object, so a single response fills the whole page, and
     * each object or list section can be null on its own.
     */
    public static class DataBean {

        /**
         * point and sign are primitive booleans, so a value the response leaves out reads as false
         * rather than null.
         */
        private boolean point;
        private boolean sign;
        /**
         * An int, so it is 0 both when there are no PK rooms and when the response leaves the
         * value out.
         */
        private int pkNum;
        /**
         * Pushed libraries, one ListBean each; null until set.
         */
        private List<ListBean> list;
        /**
         * One object rather than a list; it is null until setLibraryLevelRecording runs, so its
         * getters cannot be reached without a null check.
         */
        private LibraryLevelRecordingBean libraryLevelRecording;
        private MessageBean message;
        /**
         * rongChats and chatList share the RongChatsBean type, so the same code can handle entries
         * from either, but they are separate fields set independently.
         */
        private List<RongChatsBean> rongChats;
        private List<RongChatsBean> chatList;

        public boolean isPoint() {
            return point;
        }

        public void setPoint(boolean point) {
            this.point = point;
        }

        public boolean isSign() {
            return sign;
        }

        public void setSign(boolean sign) {
            this.sign = sign;
        }

        public int getPkNum() {
            return pkNum;
        }

        public void setPkNum(int pkNum) {
            this.pkNum = pkNum;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public LibraryLevelRecordingBean getLibraryLevelRecording() {
            return libraryLevelRecording;
        }

        public void setLibraryLevelRecording(LibraryLevelRecordingBean libraryLevelRecording) {
            this.libraryLevelRecording = libraryLevelRecording;
        }

        public MessageBean getMessage() {
            return message;
        }

        public void setMessage(MessageBean message) {
            this.message = message;
        }

        public List<RongChatsBean> getRongChats() {
            return rongChats;
        }

        public void setRongChats(List<RongChatsBean> rongChats) {
            this.rongChats = rongChats;
        }

        public List<RongChatsBean> getChatList() {
            return chatList;
        }

        public void setChatList(List<RongChatsBean> chatList) {
            this.chatList = chatList;
        }

        /**
         * One pushed library, identified by libraryId.
         */
        public static class ListBean {

            private String libraryId;
            private String libraryName;
            /**
             * studyNum is an int while totalUserNumber is text, so comparing or summing the two
             * needs Integer.parseInt on the latter first, for example "120" to 120.
             */
            private int studyNum;
            private String totalUserNumber;

            public String getLibraryId() {
                return libraryId;
            }

            public void setLibraryId(String libraryId) {
                this.libraryId = libraryId;
            }

            public String getLibraryName() {
                return libraryName;
            }

            public void setLibraryName(String libraryName) {
                this.libraryName = libraryName;
            }

            public int getStudyNum() {
                return studyNum;
            }

            public void setStudyNum(int studyNum) {
                this.studyNum = studyNum;
            }

            public String getTotalUserNumber() {
                return totalUserNumber;
            }

            public void setTotalUserNumber(String totalUserNumber) {
                this.totalUserNumber = totalUserNumber;
            }
        }

        /**
         * isPass is a String rather than a boolean, so any check on it has to compare text, while
         * num is a plain int.
         */
        public static class LibraryLevelRecordingBean {

            /**
             * Repeats the libraryId and libraryName pair from ListBean in a separate type, so a
             * record cannot be placed in the list without copying its fields.
             */
            private String libraryId;
            private String libraryName;
            private int num;
            private String isPass;

            public String getLibraryId() {
                return libraryId;
            }

            public void setLibraryId(String libraryId) {
                this.libraryId = libraryId;
            }

            public String getLibraryName() {
                return libraryName;
            }

            public void setLibraryName(String libraryName) {
                this.libraryName = libraryName;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getIsPass() {
                return isPass;
            }

            public void setIsPass(String isPass) {
                this.isPass = isPass;
            }
        }

        public static class MessageBean {

            private String title;
            private String text;
            /**
             * Held as a String, so telling message kinds apart means comparing text values.
             */
            private String type;
            private String pushDataId;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getPushDataId() {
                return pushDataId;
            }

            public void setPushDataId(String pushDataId) {
                this.pushDataId = pushDataId;
            }
        }

        /**
         * One group chat: an id plus the tribe's id and name, all strings.
         */
        public static class RongChatsBean {

            private String id;
            private String tribeId;
            private String tribeName;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTribeId() {
                return tribeId;
            }

            public void setTribeId(String tribeId) {
                this.tribeId = tribeId;
            }

            public String getTribeName() {
                return tribeName;
            }

            public void setTribeName(String tribeName) {
                this.tribeName = tribeName;
            }
        }
    }
}
