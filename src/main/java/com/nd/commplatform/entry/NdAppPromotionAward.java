/*
 * Holds the award granted for a promoted app and moves it through a Parcel: app id and name, award
 * name, count and message text. Ints use writeInt/readInt, and strings use the tagged
 * writeValue/readValue pair, so null strings survive the round trip. writeToParcel and CREATOR
 * agree on one five-field order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/** 推广应用的奖励信息 */
public class NdAppPromotionAward implements Parcelable {

	private int mAppId;//对应的APP ID 
	private String mAppName;//应用名称 
	private String mAwardName;//奖励名称 
	private int mAwardCount;//奖励数量 
	private String mAwardMessage;//奖励消息文本

	public static final Parcelable.Creator<NdAppPromotionAward> CREATOR = new Parcelable.Creator<NdAppPromotionAward>() {

		public NdAppPromotionAward[] createArray(int size) {
			return new NdAppPromotionAward[size];
		}

		public NdAppPromotionAward readFromParcel(Parcel parcel) {
			NdAppPromotionAward award = new NdAppPromotionAward();
			award.setAppId(parcel.readInt());
			award
					.setAppName((String) parcel.readValue(String.class
							.getClassLoader()));
			award
					.setAwardName((String) parcel.readValue(String.class
							.getClassLoader()));
			award.setAwardCount(parcel.readInt());
			award
					.setAwardMessage((String) parcel.readValue(String.class
							.getClassLoader()));
			return award;
		}

		@Override
		public NdAppPromotionAward createFromParcel(Parcel parcel) {
			return readFromParcel(parcel);
		}

		@Override
		public NdAppPromotionAward[] newArray(int size) {
			return createArray(size);
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	public int getAppId() {
		return mAppId;
	}

	public String getAppName() {
		return mAppName;
	}

	public int getAwardCount() {
		return mAwardCount;
	}

	public String getAwardMessage() {
		return mAwardMessage;
	}

	public String getAwardName() {
		return mAwardName;
	}

	public void setAppId(int appId) {
		this.mAppId = appId;
	}

	public void setAppName(String appName) {
		this.mAppName = appName;
	}

	public void setAwardCount(int awardCount) {
		this.mAwardCount = awardCount;
	}

	public void setAwardMessage(String awardMessage) {
		this.mAwardMessage = awardMessage;
	}

	public void setAwardName(String awardName) {
		this.mAwardName = awardName;
	}

	/**
	 * The sequence is app id, app name, award name, award count, message, and readFromParcel reads
	 * in the same order. A field inserted at different positions on the two sides corrupts every
	 * field after it.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.mAppId);
		dest.writeValue(this.mAppName);
		dest.writeValue(this.mAwardName);
		dest.writeInt(this.mAwardCount);
		dest.writeValue(this.mAwardMessage);
	}
}
