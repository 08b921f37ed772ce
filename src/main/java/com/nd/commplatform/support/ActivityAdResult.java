/*
 * Builds the start-up ad list, the activity-ad list and their two last-modified stamps from a
 * server JSON object. Each "ADList" element goes to the StartAdItem JSON constructor, and each
 * "ActivityADList" element goes to the ActivityInfo JSON constructor. With a null object every
 * field stays null. A non-null object always yields two lists, which are empty when the matching
 * array is absent or has length zero.
 */
package com.nd.commplatform.support;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityAdResult {
	public ActivityAdResult(JSONObject json) {
		if (json != null) {
			mADList = new ArrayList<StartAdItem>();
			JSONArray mADArr = json.optJSONArray("ADList");
			if (mADArr != null && mADArr.length() != 0) {
				int len = mADArr.length();
				for (int i = 0; i < len; i++) {
					// optJSONObject gives null for an element that is not an object, and
					// StartAdItem then keeps its default fields, so such an entry is still added
					// rather than skipped.
					JSONObject mADObj = mADArr.optJSONObject(i);
					StartAdItem mAdEntry = new StartAdItem(mADObj);
					mADList.add(mAdEntry);
				}
			}

			mActivityADList = new ArrayList<ActivityInfo>();
			JSONArray mActivityArr = json.optJSONArray("ActivityADList");
			if (mActivityArr != null && mActivityArr.length() != 0) {
				int len = mActivityArr.length();
				for (int i = 0; i < len; i++) {
					// Non-object elements are handled the same way here: they become an
					// ActivityInfo with default fields and are still appended.
					JSONObject mActivityObj = mActivityArr.optJSONObject(i);
					ActivityInfo mActivityEntry = new ActivityInfo(
							mActivityObj);
					mActivityADList.add(mActivityEntry);
				}
			}
			// Once the object is non-null, missing stamps become empty strings, never null.
			mAdLastModified = json.optString("AdLastModified", "");
			mActivityAdLastModified = json.optString(
					"ActivityAdLastModified", "");
		}
	}

	public List<StartAdItem> getAds() {
		return mADList;
	}

	public void setAdLastModified(String aAdLastModified) {
		this.mAdLastModified = aAdLastModified;
	}

	/**
	 * Stores the given list reference as is, so later changes to that list show through getAds;
	 * the same holds for setActivityAds.
	 */
	public void setAds(List<StartAdItem> aAds) {
		this.mADList = aAds;
	}

	public List<ActivityInfo> getActivityAds() {
		return mActivityADList;
	}

	public void setActivityAdLastModified(String aActivityAdLastModified) {
		this.mActivityAdLastModified = aActivityAdLastModified;
	}

	public void setActivityAds(List<ActivityInfo> aActivityAds) {
		this.mActivityADList = aActivityAds;
	}

	public String getAdLastModified() {
		return mAdLastModified;
	}

	public String getActivityAdLastModified() {
		return mActivityAdLastModified;
	}

	@Override
	public String toString() {
		return "NdStartConfigPage[mADList=" + mADList + ", mActivityADList"
				+ mActivityADList + ", mAdLastModified=" + mAdLastModified
				+ ", mActivityAdLastModified" + mActivityAdLastModified + "]";
	}

	private List<StartAdItem> mADList; // ADInfo列表
	private List<ActivityInfo> mActivityADList;// 活动广告列表
	private String mAdLastModified; // 广告LastModified
	private String mActivityAdLastModified;// 活动广告LastModified
}
