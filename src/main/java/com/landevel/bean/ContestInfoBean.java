/*
 * Holds one contest listing as read by the special-contest adapter, which uses its name, type,
 * dates, prize fields, question count, status and countdown. downTime is a string of the form
 * days/hours:minutes:seconds. getDownTimeSec parses that string until setDownTimeSec has been
 * called, and after that it returns the stored seconds. getDay parses only the day part of
 * downTime. The adapter writes remaining seconds back through setDownTimeSec on every timer tick.
 */
package com.landevel.bean;

public class ContestInfoBean {

    /**
     * prizeCount : 5
     * prizeType : 1
     * boardType : 生物
     * contestBeginTime : 05/16
     * contestInfoId : 1521813513034
     * contestName : 高考生物竞赛第二弹
     * contestStatus : 3
     * contestEndTime : 05/17
     * enrollBeginTime : 2018/05/16 11:05:00
     * enrollEndTime : 2018/05/27 11:05:00
     * maxJoinAmount : 100
     * enrollAmount : 0
     * questionCount: 4
     */

    private int prizeCount;
    /**
     * The adapter shows the coin icon for 1 and the diamond icon for any other value.
     */
    private int prizeType;
    private String boardType;
    /**
     * Shown by the adapter as begin, "--", end.
     */
    private String contestBeginTime;
    /**
     * A long, because ids like the sample 1521813513034 are past the int range.
     */
    private long contestInfoId;
    private String contestName;
    /**
     * The adapter maps 0 to 3 to the button's text and background, and 1 is the only value that
     * shows a countdown.
     */
    private int contestStatus;
    private String contestEndTime;
    private String enrollBeginTime;//报名待开始时间
    private String enrollEndTime;//报名时间倒计时
    private int maxJoinAmount;//参与人数上限
    private int enrollAmount;//已报名人数
    private int questionCount;//题目总数
    /**
     * Read by getDownTimeSec and getDay; the adapter starts a countdown only when this string is
     * longer than 5 characters.
     */
    private String downTime;
    /**
     * Seconds last written by setDownTimeSec; a zero here means nothing is stored only while
     * downTimeSecSet is false.
     */
    private int downTimeSec;
    /**
     * Records that setDownTimeSec ran, so that a stored 0 is returned rather than re-parsed; being
     * transient, it is left out of serialized forms and starts false.
     */
    private transient boolean downTimeSecSet;
    private int prizeUserCount;//前几名
    private int day;


    public long getContestInfoId() {
        return contestInfoId;
    }

    public void setContestInfoId(long contestInfoId) {
        this.contestInfoId = contestInfoId;
    }

    public String getContestName() {
        return contestName;
    }

    public void setContestName(String contestName) {
        this.contestName = contestName;
    }

    public String getBoardType() {
        return boardType;
    }

    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }

    public String getEnrollBeginTime() {
        return enrollBeginTime;
    }

    public void setEnrollBeginTime(String enrollBeginTime) {
        this.enrollBeginTime = enrollBeginTime;
    }

    public String getEnrollEndTime() {
        return enrollEndTime;
    }

    public void setEnrollEndTime(String enrollEndTime) {
        this.enrollEndTime = enrollEndTime;
    }

    public String getContestBeginTime() {
        return contestBeginTime;
    }

    public void setContestBeginTime(String contestBeginTime) {
        this.contestBeginTime = contestBeginTime;
    }

    public String getContestEndTime() {
        return contestEndTime;
    }

    public void setContestEndTime(String contestEndTime) {
        this.contestEndTime = contestEndTime;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getMaxJoinAmount() {
        return maxJoinAmount;
    }

    public void setMaxJoinAmount(int maxJoinAmount) {
        this.maxJoinAmount = maxJoinAmount;
    }

    public int getEnrollAmount() {
        return enrollAmount;
    }

    public void setEnrollAmount(int enrollAmount) {
        this.enrollAmount = enrollAmount;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(int prizeType) {
        this.prizeType = prizeType;
    }

    public int getPrizeCount() {
        return prizeCount;
    }

    public void setPrizeCount(int prizeCount) {
        this.prizeCount = prizeCount;
    }

    public int getPrizeUserCount() {
        return prizeUserCount;
    }

    public void setPrizeUserCount(int prizeUserCount) {
        this.prizeUserCount = prizeUserCount;
    }

    public int getContestStatus() {
        return contestStatus;
    }

    public void setContestStatus(int contestStatus) {
        this.contestStatus = contestStatus;
    }

    public String getDownTime() {
        return downTime;
    }

    public void setDownTime(String downTime) {
        this.downTime = downTime;
    }

    /**
     * Returns the stored seconds when non-zero or once set by the adapter. Otherwise it parses hours, minutes and seconds
     * after '/', ignoring days: "03/00:03:00" gives 0*3600 + 3*60 + 0 = 180. A countdown that
     * reached 0 keeps returning 0.
     */
    public int getDownTimeSec() {
        if (downTimeSec == 0 && !downTimeSecSet) {
            int pos1 = downTime.indexOf("/");
            int pos = downTime.indexOf(":");
            // Hours are the text between '/' and the first ':': "12/05:30:15" gives "05", then
            // "5", and the result is 5*3600 + 30*60 + 15 = 19815.
            String hours = downTime.substring(pos1 + 1, pos);
            if (hours.startsWith("0")) {
                hours = hours.substring(1);
            }
            String tmp = downTime.substring(pos + 1);
            int min = Integer.valueOf(tmp.split(":")[0]);
            int sec = Integer.valueOf(tmp.split(":")[1]);
            int hour = Integer.valueOf(hours);
            return hour * 60 * 60 + min * 60 + sec;
        }
        return downTimeSec;
    }


    public void setDownTimeSec(int downTimeSec) {
        this.downTimeSec = downTimeSec;
        // Setting the flag together with the value is what lets a countdown that reached 0 stay at
        // 0.
        this.downTimeSecSet = true;
    }

    /**
     * Returns the number before '/', such as 12 for "12/05:30:15"; the adapter plays its
     * 180-second sound only when this is 0.
     */
    public int getDay() {
        int pos1 = downTime.indexOf("/");
        String day = downTime.substring(0, pos1);
        return Integer.valueOf(day);
    }

    public void setDay() {

    }
}
