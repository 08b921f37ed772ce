/*
 * Holds one start-up ad read from JSON: config id, owning app id, primary and background image
 * URLs, and a display window. The window comes from "yyyy-MM-dd HH:mm:ss" strings converted into
 * epoch milliseconds. ActivityAdResult builds one per element of its ADList array, and setters can
 * overwrite any field afterwards.
 */
package com.nd.commplatform.support;

import java.util.Date;

import org.json.JSONObject;

public class StartAdItem {

	public StartAdItem() {

	}

	/**
	 * A null object leaves numbers at 0 and strings null, whereas missing keys in a non-null
	 * object give 0 and "".
	 */
	public StartAdItem(JSONObject json) {
		if (json != null) {
			mConfigId = json.optInt("ConfigId", 0);
			mBelongAppId = json.optInt("BelongAppId", 0);
			mPrimaryImageUrl = json.optString("PrimaryImageUrl", "");
			mBackgroundImageUrl = json.optString("BackgroundImageUrl", "");
			String beginTime = json.optString("BeginTime", "");
			String endTime = json.optString("EndTime", "");
			// When DateUtil.parse returns null, as for a missing time, the millisecond field stays
			// 0 instead of raising an error.
			Date date = DateUtil.parse(
					beginTime, "yyyy-MM-dd HH:mm:ss");
			if (date != null) {
				mBeginTimeLong = date.getTime();
			}

			date = DateUtil.parse(endTime,
					"yyyy-MM-dd HH:mm:ss");
			if (date != null) {
				mEndTimeLong = date.getTime();
			}
		}
	}

	public int getConfigId() {
		return mConfigId;
	}

	public void setConfigId(int aConfigId) {
		this.mConfigId = aConfigId;
	}

	/**
	 * Takes epoch milliseconds, the unit getBeginTime returns and the constructor derives;
	 * setEndTime follows the same rule.
	 */
	public void setBeginTime(long aBeginTime) {
		this.mBeginTimeLong = aBeginTime;
	}

	public void setPrimaryImageUrl(String aPrimaryImageUrl) {
		this.mPrimaryImageUrl = aPrimaryImageUrl;
	}

	public int getBelongAppId() {
		return mBelongAppId;
	}

	public void setBelongAppId(int aBelongAppId) {
		this.mBelongAppId = aBelongAppId;
	}

	public void setEndTime(long aEndTime) {
		this.mEndTimeLong = aEndTime;
	}

	public void setBackgroundImageUrl(String aBackgroundImageUrl) {
		this.mBackgroundImageUrl = aBackgroundImageUrl;
	}

	public String getPrimaryImageUrl() {
		return mPrimaryImageUrl;
	}

	public String getBackgroundImageUrl() {
		return mBackgroundImageUrl;
	}

	public long getBeginTime() {
		return mBeginTimeLong;
	}

	public long getEndTime() {
		return mEndTimeLong;
	}

	@Override
	public String toString() {
		return "NdStartAdEntry[mConfigId=" + mConfigId + ", mBelongAppId="
				+ mBelongAppId + ", mPrimaryImageUrl=" + mPrimaryImageUrl
				+ ", mBackgroundImageUrl=" + mBackgroundImageUrl
				+ ", mBeginTimeLong=" + mBeginTimeLong + ", mEndTimeLong="
				+ mEndTimeLong + "]";
	}

	private int mConfigId; // 广告ID
	private int mBelongAppId;// 所属游戏ID
	private String mPrimaryImageUrl;// 首图图片下载地址
	private String mBackgroundImageUrl;// 底图图片下载地址
	private long mBeginTimeLong;// 开始时间（毫秒）
	private long mEndTimeLong;// 结束时间（毫秒）
}
