/*
 * Builds the exit-ad list, its last-modified stamp and a list of rank entries from a server JSON
 * object. It creates one AdInfo per "ADList" element and one AdRankCache per "Rank" element. A
 * null object leaves all three fields null. Otherwise both lists exist and are empty when their
 * array is missing or empty.
 */
package com.nd.commplatform.support;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/****
 * 出口广告
 */
public class ExitAdResult {
	public ExitAdResult(JSONObject json) {
		if (json != null) {
			mADList = new ArrayList<AdInfo>();
			JSONArray mADArr = json.optJSONArray("ADList");
			if (mADArr != null && mADArr.length() != 0) {
				int len = mADArr.length();
				for (int i = 0; i < len; i++) {
					// A non-object element yields an AdInfo with default fields that is still
					// appended, keeping list positions aligned with the JSON array.
					JSONObject mADObj = mADArr.optJSONObject(i);
					AdInfo mAdEntry = new AdInfo(mADObj);
					mADList.add(mAdEntry);
				}
			}
			mLastModified = json.optString("LastModified", "");
			mRank = new ArrayList<AdRankCache>();
			JSONArray mRankArr = json.optJSONArray("Rank");
			if (mRankArr != null && mRankArr.length() != 0) {
				int len = mRankArr.length();
				for (int i = 0; i < len; i++) {
					JSONObject mRankObj = mRankArr.optJSONObject(i);
					AdRankCache mRankEntry = new AdRankCache(mRankObj);
					mRank.add(mRankEntry);
				}
			}
		}
	}

	public List<AdInfo> getAds() {
		return mADList;
	}

	public void setLastModified(String aLastModified) {
		this.mLastModified = aLastModified;
	}

	/**
	 * Keeps the caller's list reference as is; setRanks does the same for the rank list.
	 */
	public void setAds(List<AdInfo> aAds) {
		this.mADList = aAds;
	}

	public String getLastModified() {
		return mLastModified;
	}

	public void setRanks(List<AdRankCache> aRanks) {
		this.mRank = aRanks;
	}

	public List<AdRankCache> getRanks() {
		return mRank;
	}

	@Override
	public String toString() {
		return "NdPauseConfigPage[mADList=" + mADList + ", mLastModified="
				+ mLastModified + ", mRank=" + mRank + "]";
	}

	private List<AdInfo> mADList; // ADInfo列表
	private String mLastModified; // 广告数据最后修改时间
	private List<AdRankCache> mRank; // 展现策略
}
