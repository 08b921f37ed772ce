/*
 * Requests the promotion award list and turns the response into award objects. requestAwards sets
 * the action, request type and endpoint before calling sendRequest. fillParams then adds the
 * temporary token. parseResponse passes the server response to parseAwards, which builds one award
 * per notice string and fills app details from a parallel goods array.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAppPromotionAward;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用推广奖励列表
 */
public class AwardListRequest extends RequestTask {
	@Override
	protected Object parseResponse(ServerResponse response) {
		return parseAwards(response);
	}

	@Override
	protected void onResult(int status) {
		super.onResult(status);
	}

	@Override
	protected void fillParams(HashMap params) {
		super.fillParams(params);
		params.put("TempToken", AccountState.tempToken);
	}

	/**
	 * Awards are created only from Notices; AppGoodsList entry i fills award i, and goods beyond
	 * the notice count are dropped. Example: 3 notices and 2 goods give 3 awards, the first two
	 * with app id, names and count, the third with only its message. With no notices the list is
	 * empty even if goods are present.
	 */
	protected List<NdAppPromotionAward> parseAwards(ServerResponse response) {
		List<NdAppPromotionAward> awards = new ArrayList<NdAppPromotionAward>();
		JSONArray messages = response.getArray("Notices");

		if (messages != null && messages.length() > 0) {
			int length = messages.length();
			for (int i = 0; i < length; ++i) {
				String message = messages.optString(i, "");
				NdAppPromotionAward award = new NdAppPromotionAward();
				award.setAwardMessage(message);

				awards.add(award);
			}
		}

		JSONArray appGoodList = response.getArray("AppGoodsList");

		if (appGoodList != null && appGoodList.length() > 0) {
			int length = appGoodList.length();
			for (int i = 0; i < length; ++i) {
				try {
					JSONObject entry = appGoodList.getJSONObject(i);
					int appId = entry.optInt("AppId", 0); // App's id
					String appName = entry.optString("AppName", ""); // App Name
					String goodName = entry.optString("GoodsName", ""); // Goods
																		// name
					int awardCount = entry.optInt("AwardCount", 0);

					if (awards.size() > i) {
						NdAppPromotionAward award = awards.get(i);
						award.setAppId(appId);
						award.setAppName(appName);
						award.setAwardCount(awardCount);
						award.setAwardName(goodName);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return awards;
		}

		return awards;
	}

	/**
	 * 请求推广应用奖励列表
	 */
	public void requestAwards(Context context,
			NdCallbackListener<List<NdAppPromotionAward>> listener) {
		actionId = 1003;
		requestType = 0;
		endpoint = ApiConstants.URL_FOR_NEW_PROMOTION_AWARD_LIST;

		sendRequest(context, listener);
	}
}
