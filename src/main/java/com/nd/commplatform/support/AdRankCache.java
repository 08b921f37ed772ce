/*
 * Pairs an ad type with a per-page count read from "AdType" and "PageRank". Both default to 0 when
 * the key is missing or the object is null.
 */
package com.nd.commplatform.support;

import org.json.JSONObject;

/**
 * 出口广告展现策略
 */
public class AdRankCache {

	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;

	public AdRankCache() {

	}

	/**
	 * ExitAdResult builds one of these for each element of its Rank array, including non-object
	 * elements, which keep both values at 0.
	 */
	public AdRankCache(JSONObject json) {
		if (json != null) {
			mAdType = json.optInt("AdType", 0);
			mPageRank = json.optInt("PageRank", 0);
		}
	}

	public int getAdType() {
		return mAdType;
	}

	public void setAdType(int aAdType) {
		this.mAdType = aAdType;
	}

	public int getPageRank() {
		return mPageRank;
	}

	public void setPageRank(int aPageRank) {
		this.mPageRank = aPageRank;
	}

	@Override
	public String toString() {
		return "NdPauseRankEntry[mAdType=" + mAdType + ", mPageRank="
				+ mPageRank + "]";
	}

	private int mAdType; // 广告类型
	private int mPageRank;// 每页个数

}
