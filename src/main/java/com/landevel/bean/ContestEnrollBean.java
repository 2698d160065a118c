/*
 * Holds one contest enrollment entry as plain getters and setters, without Parcelable support.
 * downTime is a string of the form days/hours:minutes:seconds. getDownTimeSec and getDay parse it
 * on each call, and setDownTimeSec stores a second count that then replaces the parsed value.
 */
package com.landevel.bean;

public class ContestEnrollBean {

    /**
     * contestInfoId : 4
     * contestName : 10刷生物竞赛
     * contestPriority : 1
     * contestStatus : 9
     * downTime : 26/09:15:00
     * prizeCount : 25
     * prizeType : 2
     */

    private long contestInfoId;
    private String contestName;
    private int contestPriority;
    private int contestStatus;
    private int day;
    /**
     * Format as in the sample, such as "26/09:15:00"; the two parsing getters need the '/' and the
     * colons in these places.
     */
    private String downTime;
    private int prizeCount;
    private int prizeType;
    private int isJoin;
    /**
     * Zero means not set, and the getter then re-parses downTime.
     */
    private int downTimeSec;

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

    public int getContestStatus() {
        return contestStatus;
    }

    public void setContestStatus(int contestStatus) {
        this.contestStatus = contestStatus;
    }

    public int getContestPriority() {
        return contestPriority;
    }

    public void setContestPriority(int contestPriority) {
        this.contestPriority = contestPriority;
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

    public String getDownTime() {
        return downTime;
    }

    public void setDownTime(String downTime) {
        this.downTime = downTime;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public int getDownTimeSec() {
        // Any zero here triggers parsing, including a zero stored by setDownTimeSec. For
        // "26/09:15:00": pos1 is 2, pos is 5, hours "09" becomes "9", tmp is "15:00", so the
        // result is 9*3600 + 15*60 + 0 = 33300, with the 26 days left out.
        if (downTimeSec == 0) {
            int pos1 = downTime.indexOf("/");
            int pos = downTime.indexOf(":");
            String hours = downTime.substring(pos1 + 1, pos);
            // Drops one leading zero from the hour text before it is parsed.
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
    }

    /**
     * Parses the text before '/', so "26/09:15:00" gives 26.
     */
    public int getDay() {
        int pos1 = downTime.indexOf("/");
        String day = downTime.substring(0, pos1);
        return Integer.valueOf(day);
    }

    public void setDay() {

    }
}
