/*
 * Carries one board's rank data between Android components as a Parcelable. writeToParcel writes
 * the fields in declaration order, and the Parcel constructor reads them back in that same order.
 * CREATOR is the entry point Android uses to rebuild instances and arrays. Ordinary code builds
 * instances with the no-argument constructor and the setters.
 */
package com.landevel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BreakJunctureBean implements Parcelable {

    /**
     * boardName : 世界历史
     * rank1 : 1
     * rank2 : 2
     * rank3 : 3
     * rank4 : 2
     * rankCount : 2
     * rankName : 初中历史
     * rankOrder : 1
     * boardId : 603001
     */

    private String boardName;
    private int rank1;
    private int rank2;
    private int rank3;
    private int rank4;
    private int rankCount;
    private String rankName;
    private int rankOrder;
    private int boardId;

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public int getRank1() {
        return rank1;
    }

    public void setRank1(int rank1) {
        this.rank1 = rank1;
    }

    public int getRank2() {
        return rank2;
    }

    public void setRank2(int rank2) {
        this.rank2 = rank2;
    }

    public int getRank3() {
        return rank3;
    }

    public void setRank3(int rank3) {
        this.rank3 = rank3;
    }

    public int getRank4() {
        return rank4;
    }

    public void setRank4(int rank4) {
        this.rank4 = rank4;
    }

    public int getRankCount() {
        return rankCount;
    }

    public void setRankCount(int rankCount) {
        this.rankCount = rankCount;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public int getRankOrder() {
        return rankOrder;
    }

    public void setRankOrder(int rankOrder) {
        this.rankOrder = rankOrder;
    }

    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes must stay in exactly the order of the reads in the Parcel constructor, for
        // example boardName, then rank1 to rank4, then rankCount; adding a field means adding it
        // at the same point in both places.
        dest.writeString(this.boardName);
        dest.writeInt(this.rank1);
        dest.writeInt(this.rank2);
        dest.writeInt(this.rank3);
        dest.writeInt(this.rank4);
        dest.writeInt(this.rankCount);
        dest.writeString(this.rankName);
        dest.writeInt(this.rankOrder);
        dest.writeInt(this.boardId);
    }

    /**
     * The no-argument constructor leaves strings null and ints 0 until the setters run.
     */
    public BreakJunctureBean() {
    }

    /**
     * Reads each value in the order writeToParcel wrote it; a mismatch would shift every later
     * field into the wrong slot.
     */
    protected BreakJunctureBean(Parcel in) {
        this.boardName = in.readString();
        this.rank1 = in.readInt();
        this.rank2 = in.readInt();
        this.rank3 = in.readInt();
        this.rank4 = in.readInt();
        this.rankCount = in.readInt();
        this.rankName = in.readString();
        this.rankOrder = in.readInt();
        this.boardId = in.readInt();
    }

    /**
     * Android looks up a static field named exactly CREATOR to unparcel this type.
     */
    public static final Parcelable.Creator<BreakJunctureBean> CREATOR = new Parcelable.Creator<BreakJunctureBean>() {
        @Override
        public BreakJunctureBean createFromParcel(Parcel source) {
            return new BreakJunctureBean(source);
        }

        @Override
        public BreakJunctureBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new BreakJunctureBean[size];
        }
    };
}
