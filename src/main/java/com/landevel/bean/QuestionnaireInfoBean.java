/*
 * Holds a questionnaire summary (counts, end time, join flag, id, image and name) and carries it
 * between Android components through a Parcel. writeToParcel and the Parcel constructor form a
 * matched pair, and CREATOR is the entry the platform uses to rebuild instances.
 */
package com.landevel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionnaireInfoBean implements Parcelable{
	
	private int currentCount;  //当前人数
	private String endTime;  //结束时间
	private String isJoin;  //是否参与
	private int maxLimitCount;  //最大人数
	private int questionnaireId;  //问卷id
	private String topicImg;  //问卷图片
	private String topicName;  //问卷名称
	
	public int getCurrentCount() {
		return currentCount;
	}
	public void setCurrentCount(int currentCount) {
		this.currentCount = currentCount;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getIsJoin() {
		return isJoin;
	}
	public void setIsJoin(String isJoin) {
		this.isJoin = isJoin;
	}
	public int getMaxLimitCount() {
		return maxLimitCount;
	}
	public void setMaxLimitCount(int maxLimitCount) {
		this.maxLimitCount = maxLimitCount;
	}
	public int getQuestionnaireId() {
		return questionnaireId;
	}
	public void setQuestionnaireId(int questionnaireId) {
		this.questionnaireId = questionnaireId;
	}
	public String getTopicImg() {
		return topicImg;
	}
	public void setTopicImg(String topicImg) {
		this.topicImg = topicImg;
	}
	public String getTopicName() {
		return topicName;
	}
	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}
	/**
	 * Returns 0 because no field is a file descriptor that needs special flags.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Fields are written in a fixed order: one int, two strings, two ints, two strings. The Parcel
	 * constructor must read them in exactly this order, because a Parcel carries no field names
	 * and any mismatch would shift every later value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.currentCount);
		dest.writeString(this.endTime);
		dest.writeString(this.isJoin);
		dest.writeInt(this.maxLimitCount);
		dest.writeInt(this.questionnaireId);
		dest.writeString(this.topicImg);
		dest.writeString(this.topicName);
	}
	public QuestionnaireInfoBean() {
	}
	/**
	 * Mirrors writeToParcel field by field, so a new field must be added to both methods at the
	 * same position.
	 */
	protected QuestionnaireInfoBean(Parcel in) {
		this.currentCount = in.readInt();
		this.endTime = in.readString();
		this.isJoin = in.readString();
		this.maxLimitCount = in.readInt();
		this.questionnaireId = in.readInt();
		this.topicImg = in.readString();
		this.topicName = in.readString();
	}
	/**
	 * Static field that Parcel-based unpacking, such as Bundle.getParcelable, looks up to rebuild
	 * the object.
	 */
	public static final Creator<QuestionnaireInfoBean> CREATOR = new Creator<QuestionnaireInfoBean>() {
		@Override
		public QuestionnaireInfoBean createFromParcel(Parcel source) {
			return new QuestionnaireInfoBean(source);
		}
		
		@Override
		public QuestionnaireInfoBean[] newArray(int size) {
			return new QuestionnaireInfoBean[size];
		}
	};
}
