/*
 * Holds one answer option of a question: its id, letter code, text, correctness flag and answer
 * type, plus statu, a selection state the UI sets. It is a Parcelable, and writeToParcel and the
 * Parcel constructor handle all six fields in the same order. Because statu travels in the parcel
 * too, a selected option stays selected after being passed on.
 */
package com.landevel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionItemsBean implements Parcelable {

    /**
     * questionItemsId : 11
     * questionId : 112312
     * itemCode : A
     * itemContent : aaa
     * isRight : 1：正确 2：错误
     * answerType : 1
     */

    private int questionItemsId;
    private String itemCode;
    private String itemContent;
    private int isRight;
    private int answerType;
    /**
     * Starts at 0 for objects built with the no-argument constructor; the Parcel constructor
     * overwrites it with the parceled value.
     */
    private int statu = 0;//0正常 1选中态

    public QuestionItemsBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, code, content, isRight, answerType,
     * statu.
     */
    protected QuestionItemsBean(Parcel in) {
        questionItemsId = in.readInt();
        itemCode = in.readString();
        itemContent = in.readString();
        isRight = in.readInt();
        answerType = in.readInt();
        statu = in.readInt();
    }

    public int getQuestionItemsId() {
        return questionItemsId;
    }

    public void setQuestionItemsId(int questionItemsId) {
        this.questionItemsId = questionItemsId;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public int getIsRight() {
        return isRight;
    }

    public void setIsRight(int isRight) {
        this.isRight = isRight;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written here and read in the Parcel constructor at the same
        // position.
        dest.writeInt(questionItemsId);
        dest.writeString(itemCode);
        dest.writeString(itemContent);
        dest.writeInt(isRight);
        dest.writeInt(answerType);
        dest.writeInt(statu);
    }

    /**
     * Creator resolves to Parcelable.Creator, inherited through the implemented interface; Android
     * looks the field up by the name CREATOR.
     */
    public static final Creator<QuestionItemsBean> CREATOR = new Creator<QuestionItemsBean>() {
        @Override
        public QuestionItemsBean createFromParcel(Parcel in) {
            return new QuestionItemsBean(in);
        }

        @Override
        public QuestionItemsBean[] newArray(int size) {
            return new QuestionItemsBean[size];
        }
    };
}
