/*
 * Holds one activity ad read from JSON: ids, image URL, text, colour text, link and a begin/end
 * window. The constructor converts "yyyy-MM-dd HH:mm:ss" strings into epoch milliseconds through
 * DateUtil.parse, and turns the colour text into an int. Setters overwrite any field afterwards
 * without checks.
 */
package com.nd.commplatform.support;

import java.util.Date;

import org.json.JSONObject;

public class ActivityInfo {

	public ActivityInfo() {

	}

	/**
	 * A null object leaves numbers at 0 and strings null. A non-null object with missing keys
	 * gives 0 and "" instead.
	 */
	public ActivityInfo(JSONObject json) {
		if (json != null) {
			mActivityId = json.optInt("ActivityId", 0);
			mBelongAppId = json.optInt("BelongAppId", 0);
			mActivityImageUrl = json.optString("ActivityImageUrl", "");
			mActivityText = json.optString("ActivityText", "");
			mTextColor = json.optString("TextColor", "");
			mActivityLink = json.optString("ActivityLink", "");
			String beginTime = json.optString("BeginTime", "");
			String endTime = json.optString("EndTime", "");
			// When DateUtil.parse returns null for a missing time, the millisecond field keeps its
			// default of 0, so callers see 0 for that window edge.
			Date date = DateUtil.parse(beginTime,
					"yyyy-MM-dd HH:mm:ss");
			if (date != null) {
				mBeginTimeLong = date.getTime();
			}

			date = DateUtil.parse(endTime, "yyyy-MM-dd HH:mm:ss");
			if (date != null) {
				mEndTimeLong = date.getTime();
			}
			// Parses the colour as a hexadecimal long and truncates it to int. "ff0000" gives
			// 16711680, and "ffff0000" gives 4294901760, which becomes -65536 after the cast. An
			// empty or non-hex string throws, the exception is swallowed, and mTextColorRgb stays
			// 0. optString's "" default means mTextColor is never null here.
			try {
				mTextColorRgb = (int) Long.parseLong(mTextColor.toLowerCase(),
						16);
			} catch (Exception e) {
			}
		}
	}

	public int getActivityId() {
		return mActivityId;
	}

	public void setActivityId(int aActivityId) {
		this.mActivityId = aActivityId;
	}

	/**
	 * Takes epoch milliseconds, the same unit that getBeginTime returns and that the constructor
	 * derives.
	 */
	public void setBeginTime(long aBeginTime) {
		this.mBeginTimeLong = aBeginTime;
	}

	public void setActivityImageUrl(String aActivityImageUrl) {
		this.mActivityImageUrl = aActivityImageUrl;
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

	public void setActivityText(String aActivityText) {
		this.mActivityText = aActivityText;
	}

	public String getActivityImageUrl() {
		return mActivityImageUrl;
	}

	/**
	 * setTextColorRgb and setTextColor are independent; changing one does not recompute the other.
	 */
	public void setTextColorRgb(int aTextColorRgb) {
		this.mTextColorRgb = aTextColorRgb;
	}

	public void setTextColor(String aTextColor) {
		this.mTextColor = aTextColor;
	}

	public String getActivityText() {
		return mActivityText;
	}

	public void setActivityLink(String aActivityLink) {
		this.mActivityLink = aActivityLink;
	}

	public String getTextColor() {
		return mTextColor;
	}

	public String getActivityLink() {
		return mActivityLink;
	}

	public long getBeginTime() {
		return mBeginTimeLong;
	}

	public long getEndTime() {
		return mEndTimeLong;
	}

	public int getTextColorRgb() {
		return mTextColorRgb;
	}

	@Override
	public String toString() {
		return "NdStartAdEntry[mActivityId=" + mActivityId + ", mBelongAppId="
				+ mBelongAppId + ", mActivityImageUrl=" + mActivityImageUrl
				+ ", mActivityText=" + mActivityText + ", mTextColor="
				+ mTextColor + ", mActivityLink=" + mActivityLink
				+ ", mBeginTimeLong=" + mBeginTimeLong + ", mEndTimeLong="
				+ mEndTimeLong + "]";
	}

	private int mActivityId;// 广告ID
	private int mBelongAppId;// 所属游戏ID
	private String mActivityImageUrl;// 活动广告图片下载地址
	private String mActivityText;// 活动广告文字
	private String mTextColor;// 活动广告文字颜色（十六进制文本）
	private String mActivityLink;// 活动页面链接
	private long mBeginTimeLong;// 开始时间（毫秒）
	private long mEndTimeLong;// 结束时间（毫秒）
	private int mTextColorRgb;// 活动广告文字颜色
}
