/*
 * Describes one exam board in a tree: boardslist holds child entries of the same type, nested to
 * any depth. Two Boolean flags mark each entry as a board or a round, and as a round or a normal
 * board, with defaults of board and normal.
 */
package com.landevel.bean;

import java.util.List;

public class ExamBoardsBean {

    private int boardId;
    private String boardName;
    private int difficultyLevel;
    /**
     * Kept as a string, not a number.
     */
    private String breakCount;
    /**
     * Children of the same type; it is null unless set.
     */
    private List<ExamBoardsBean> boardslist;
    /**
     * Boxed Boolean: after setParent(null), getParent returns null, and unboxing that result in a
     * condition throws.
     */
    private Boolean isParent = true;//默认 是版块 而不是轮次
    private Boolean isRound = false;//默认都为普通版块

    public Boolean getParent() {
        return isParent;
    }

    public void setParent(Boolean parent) {
        isParent = parent;
    }

    /**
     * Returns the boxed flag as stored, so a null set earlier comes back as null.
     */
    public Boolean getRound() {
        return isRound;
    }

    public void setRound(Boolean round) {
        isRound = round;
    }

    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }


    public int getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(int difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public String getBreakCount() {
        return breakCount;
    }

    public void setBreakCount(String breakCount) {
        this.breakCount = breakCount;
    }

    public List<ExamBoardsBean> getBoardslist() {
        return boardslist;
    }

    public void setBoardslist(List<ExamBoardsBean> boardslist) {
        this.boardslist = boardslist;
    }
}
