/*
 * Holds one exit ad read from JSON: ids, ad type, image URL, game-center and normal target fields,
 * display rank, target app identifier and summary. The JSON constructor fills every field except
 * the ready flag. Missing numbers default to 0 and missing strings to "". Getters and setters read
 * and overwrite fields with no validation. ExitAdResult builds one instance per element of its
 * ADList array.
 */
package com.nd.commplatform.support;

import org.json.JSONObject;

/*
 * 出口广告数据对象类
 */
public class AdInfo {

	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;

	public AdInfo() {

	}

	/**
	 * A null object leaves every field at its Java default (0, null, false) rather than the ""
	 * defaults used for missing keys.
	 */
	public AdInfo(JSONObject json) {
		if (json != null) {
			mAdId = json.optInt("AdId", 0);
			mBelongAppId = json.optInt("BelongAppId", 0);
			// An absent AdType becomes 0, which lies outside the TYPE_1 to TYPE_4 range declared
			// above.
			mAdType = json.optInt("AdType", 0);
			mImageUrl = json.optString("ImageUrl", "");
			mGameCenterTargetType = json.optInt("GameCenterTargetType", 0);
			mGameCenterTargetAction = json.optString("GameCenterTargetAction", "");
			mNormalTargetType = json.optInt("NormalTargetType", 0);
			mNormalTarget = json.optString("NormalTarget", "");
			// ItemRank also falls back to 0 when missing, so entries without a rank cannot be told
			// apart from ones ranked 0.
			mItemRank = json.optInt("ItemRank", 0);
			mTargetAppIdentifier = json.optString("TargetAppIdentifier", "");
			mAdSummary = json.optString("AdSummary", "");
		}
	}

	public int getAdId() {
		return mAdId;
	}

	public void setAdId(int aAdId) {
		this.mAdId = aAdId;
	}

	public void setImageUrl(String aImageUrl) {
		this.mImageUrl = aImageUrl;
	}

	/**
	 * The JSON constructor never sets the ready flag, so it starts false and only this setter
	 * changes it.
	 */
	public void setReady(boolean aReady) {
		this.mReady = aReady;
	}

	public int getBelongAppId() {
		return mBelongAppId;
	}

	public void setBelongAppId(int aBelongAppId) {
		this.mBelongAppId = aBelongAppId;
	}

	public void setGameCenterTargetAction(String aGameCenterTargetAction) {
		this.mGameCenterTargetAction = aGameCenterTargetAction;
	}

	public int getAdType() {
		return mAdType;
	}

	public void setAdType(int aAdType) {
		this.mAdType = aAdType;
	}

	public void setNormalTarget(String aNormalTarget) {
		this.mNormalTarget = aNormalTarget;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public void setGameCenterTargetType(int aGameCenterTargetType) {
		this.mGameCenterTargetType = aGameCenterTargetType;
	}

	public void setTargetAppIdentifier(String aTargetAppIdentifier) {
		this.mTargetAppIdentifier = aTargetAppIdentifier;
	}

	public int getGameCenterTargetType() {
		return mGameCenterTargetType;
	}

	public void setNormalTargetType(int aNormalTargetType) {
		this.mNormalTargetType = aNormalTargetType;
	}

	public void setAdSummary(String aAdSummary) {
		this.mAdSummary = aAdSummary;
	}

	public String getGameCenterTargetAction() {
		return mGameCenterTargetAction;
	}

	public void setItemRank(int aItemRank) {
		this.mItemRank = aItemRank;
	}

	public int getNormalTargetType() {
		return mNormalTargetType;
	}

	public String getNormalTarget() {
		return mNormalTarget;
	}

	public int getItemRank() {
		return mItemRank;
	}

	public String getTargetAppIdentifier() {
		return mTargetAppIdentifier;
	}

	public String getAdSummary() {
		return mAdSummary;
	}

	public boolean isReady() {
		return mReady;
	}

	@Override
	public String toString() {
		// The text form includes neither mAdId nor mReady, so two ads differing only in those
		// fields print the same.
		return "NdPauseAdEntry[mBelongAppId=" + mBelongAppId + ", mAdType="
				+ mAdType + ", mImageUrl=" + mImageUrl
				+ ", mGameCenterTargetType=" + mGameCenterTargetType
				+ ", mGameCenterTargetAction=" + mGameCenterTargetAction
				+ ", mNormalTargetType=" + mNormalTargetType
				+ ", mNormalTarget=" + mNormalTarget + ", mItemRank="
				+ mItemRank + ", mTargetAppIdentifier=" + mTargetAppIdentifier
				+ ", mAdSummary=" + mAdSummary + "]";
	}

	private int mAdId;			// 广告ID
	private int mBelongAppId;	// 广告所属游戏
	private int mAdType;		// 广告类型
	private String mImageUrl;	// 广告素材下载地址
	private int mGameCenterTargetType;// 游戏中心目标类型
	private String mGameCenterTargetAction;// 视mGameCenterTargetType的值而定
	private int mNormalTargetType;// 一般目标类型
	private String mNormalTarget;// 一般目标地址
	private int mItemRank;// 广告显示优先级
	private String mTargetAppIdentifier;// 目标app应用的标识
	private String mAdSummary;// 广告简介
	private boolean mReady;		// 广告素材是否可用
}
