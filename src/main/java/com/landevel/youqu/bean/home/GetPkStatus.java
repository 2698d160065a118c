/*
 * Holds one parsed reply made of a code, a status, a message and one nested DataBean record. The
 * record's fields describe an initiator and a participant, their answer and right-answer counts,
 * room details, gold and diamond amounts, two long time values and several status strings. Every
 * field is filled and read only through plain setters and getters, with no checks or conversion.
 * Both classes build a readable text form through toString.
 */
package com.landevel.youqu.bean.home;

public class GetPkStatus {

    /**
     * All four fields start as null until a setter runs, and setters store whatever they are
     * given, including null.
     */
    private String code;
    private String status;
    private String message;
    /**
     * Stays null when the reply carries no nested record, so a caller chaining getData() into a
     * DataBean getter must check for null first.
     */
    private DataBean data;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    @Override
    public String toString() {
        // Lists status, message and data but not code; data is printed through DataBean.toString,
        // or as the word null when unset.
        return "GetPkStatus{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Declared static, so an instance can be built on its own without an enclosing GetPkStatus
     * object.
     */
    public static class DataBean {

        private String id;
        private String initiatorId;
        private String participantId;
        private String libraryName;
        private String roomName;
        private String roomPwd;
        /**
         * The int and long fields default to 0 when never set, so a stored 0 looks the same as a
         * missing value.
         */
        private int goldCount;
        private int diamondCount;
        /**
         * issueTime and nowDate are kept as raw longs, and no unit or time zone conversion happens
         * anywhere in this class.
         */
        private long issueTime;
        private int timeLength;
        private int initiatorAnswerCount;
        private int initiatorRightCount;
        private String initiatorName;
        private String initiatorImg;
        private int participantAnswerCount;
        private int participantRightCount;
        private String participantName;
        private String participantImg;
        /**
         * processStatus, isSuccess and winType are held as strings rather than booleans or enums,
         * so callers compare them with String.equals against whatever values the sender uses.
         */
        private String processStatus;
        private String isSuccess;
        private String winType;
        /**
         * All question ids sit in one string here; any splitting into single ids is left to the
         * code that reads it.
         */
        private String questionids;
        private long nowDate;


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInitiatorId() {
            return initiatorId;
        }

        public void setInitiatorId(String initiatorId) {
            this.initiatorId = initiatorId;
        }

        public String getParticipantId() {
            return participantId;
        }

        public void setParticipantId(String participantId) {
            this.participantId = participantId;
        }

        public int getInitiatorRightCount() {
            return initiatorRightCount;
        }

        public void setInitiatorRightCount(int initiatorRightCount) {
            this.initiatorRightCount = initiatorRightCount;
        }

        public int getParticipantRightCount() {
            return participantRightCount;
        }

        public void setParticipantRightCount(int participantRightCount) {
            this.participantRightCount = participantRightCount;
        }


        public String getLibraryName() {
            return libraryName;
        }

        public void setLibraryName(String libraryName) {
            this.libraryName = libraryName;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getRoomPwd() {
            return roomPwd;
        }

        public void setRoomPwd(String roomPwd) {
            this.roomPwd = roomPwd;
        }

        public int getGoldCount() {
            return goldCount;
        }

        public void setGoldCount(int goldCount) {
            this.goldCount = goldCount;
        }

        public int getDiamondCount() {
            return diamondCount;
        }

        public void setDiamondCount(int diamondCount) {
            this.diamondCount = diamondCount;
        }

        public long getIssueTime() {
            return issueTime;
        }

        public void setIssueTime(long issueTime) {
            this.issueTime = issueTime;
        }

        public int getTimeLength() {
            return timeLength;
        }

        public void setTimeLength(int timeLength) {
            this.timeLength = timeLength;
        }

        public int getInitiatorAnswerCount() {
            return initiatorAnswerCount;
        }

        public void setInitiatorAnswerCount(int initiatorAnswerCount) {
            this.initiatorAnswerCount = initiatorAnswerCount;
        }

        public String getInitiatorName() {
            return initiatorName;
        }

        public void setInitiatorName(String initiatorName) {
            this.initiatorName = initiatorName;
        }

        public String getInitiatorImg() {
            return initiatorImg;
        }

        public void setInitiatorImg(String initiatorImg) {
            this.initiatorImg = initiatorImg;
        }

        public int getParticipantAnswerCount() {
            return participantAnswerCount;
        }

        public void setParticipantAnswerCount(int participantAnswerCount) {
            this.participantAnswerCount = participantAnswerCount;
        }

        public String getParticipantName() {
            return participantName;
        }

        public void setParticipantName(String participantName) {
            this.participantName = participantName;
        }

        public String getParticipantImg() {
            return participantImg;
        }

        public void setParticipantImg(String participantImg) {
            this.participantImg = participantImg;
        }

        public String getProcessStatus() {
            return processStatus;
        }

        public void setProcessStatus(String processStatus) {
            this.processStatus = processStatus;
        }

        public String getIsSuccess() {
            return isSuccess;
        }

        public void setIsSuccess(String isSuccess) {
            this.isSuccess = isSuccess;
        }

        public String getWinType() {
            return winType;
        }

        public void setWinType(String winType) {
            this.winType = winType;
        }

        public String getQuestionids() {
            return questionids;
        }

        public void setQuestionids(String questionids) {
            this.questionids = questionids;
        }

        public long getNowDate() {
            return nowDate;
        }

        public void setNowDate(long nowDate) {
            this.nowDate = nowDate;
        }

        @Override
        public String toString() {
            // Prints all 23 fields in their declaration order. String fields are wrapped in single
            // quotes, so an unset string shows as 'null', while numbers appear bare.
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", initiatorId='" + initiatorId + '\'' +
                    ", participantId='" + participantId + '\'' +
                    ", libraryName='" + libraryName + '\'' +
                    ", roomName='" + roomName + '\'' +
                    ", roomPwd='" + roomPwd + '\'' +
                    ", goldCount=" + goldCount +
                    ", diamondCount=" + diamondCount +
                    ", issueTime=" + issueTime +
                    ", timeLength=" + timeLength +
                    ", initiatorAnswerCount=" + initiatorAnswerCount +
                    ", initiatorRightCount=" + initiatorRightCount +
                    ", initiatorName='" + initiatorName + '\'' +
                    ", initiatorImg='" + initiatorImg + '\'' +
                    ", participantAnswerCount=" + participantAnswerCount +
                    ", participantRightCount=" + participantRightCount +
                    ", participantName='" + participantName + '\'' +
                    ", participantImg='" + participantImg + '\'' +
                    ", processStatus='" + processStatus + '\'' +
                    ", isSuccess='" + isSuccess + '\'' +
                    ", winType='" + winType + '\'' +
                    ", questionids='" + questionids + '\'' +
                    ", nowDate=" + nowDate +
                    '}';
        }
    }
}
