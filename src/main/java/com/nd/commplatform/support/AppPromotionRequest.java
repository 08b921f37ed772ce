package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAppPromotion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取推广应用列表（命令 2221）
 */
public class AppPromotionRequest extends RequestTask {

	/**
	 * Kept from request so that fillParams can add it when the packet's parameters are filled.
	 */
	private int flag;

	public void request(Context context, int flag, NdCallbackListener<List<NdAppPromotion>> listener) {
		this.flag = flag;

		actionId = 2221;
		requestType = 0;
		endpoint = ApiConstants.URL_FOR_NEW_PROMOTION_AWARD_LIST;

		sendRequest(context, listener);
	}

	@Override
	protected void fillParams(HashMap params) {
		super.fillParams(params);
		// Read when the parameters are filled, so the current token is sent; it is null when none
		// is set.
		params.put("TempToken", AccountState.tempToken);
		params.put("Flag", String.valueOf(flag));
	}

	@Override
	protected Object parseResponse(ServerResponse response) {
		List<NdAppPromotion> list = new ArrayList<NdAppPromotion>();
		JSONArray array = response.getArray("AppList");
		// A missing AppList gives an empty list, never null.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			NdAppPromotion promotion = new NdAppPromotion();
			promotion.setAppId(item.optInt("AppId"));
			promotion.setAppName(item.optString("AppName"));
			// CheckSum and Ext default to null when absent; the numeric fields default to 0 and
			// the other strings to "".
			promotion.setIconChecksum(item.optString("CheckSum", null));
			promotion.setAwardName(item.optString("AwardName"));
			promotion.setAwardCount(item.optInt("AwardCount"));
			promotion.setDesc(item.optString("Desc"));
			promotion.setExt(item.optString("Ext", null));
			list.add(promotion);
		}
		return list;
	}
}
