package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdProductAuthInfo;
import com.nd.commplatform.entry.NdProductOwnershipInfo;

import org.json.JSONObject;

/**
 * 查询当前用户对商品的拥有情况（命令 2203）
 */
public class ProductOwnershipRequest extends BaseRequest<NdProductOwnershipInfo> {

	public int request(int appId, String productId, Context context,
			NdCallbackListener<NdProductOwnershipInfo> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("AppId", String.valueOf(appId));
		params.add("ProductId", productId);
		return send(2203, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}

	/**
	 * Every field is read with opt*, so a missing key never throws. Strings fall back to empty
	 * text and numbers to 0.
	 */
	@Override
	protected NdProductOwnershipInfo parse(ServerResponse response) {
		JSONObject json = response.getJson();
		NdProductOwnershipInfo info = new NdProductOwnershipInfo();
		info.setProductId(json.optString("ProductId"));
		// Owned only when CanUse is exactly the string "1". A missing field, "0" or any other text
		// reads as not owned.
		info.setOwnership("1".equals(json.optString("CanUse")));
		info.setFeeType(json.optInt("FeeType"));
		info.setAuthInfo(parseAuth(json));
		// An absent ErrorCode means Error_None rather than 0.
		info.setErrorCode(json.optInt("ErrorCode", NdProductOwnershipInfo.Error_None));
		info.setErrorDesc(json.optString("ErrorDesc"));
		return info;
	}

	/**
	 * The held count (RemainCnt) and the authorised period, as the ownership, purchased list and
	 * use replies carry them.
	 */
	static NdProductAuthInfo parseAuth(JSONObject json) {
		NdProductAuthInfo auth = new NdProductAuthInfo();
		// A missing RemainCnt reads as 0 held.
		auth.setRemainCnt(json.optInt("RemainCnt"));
		// StartTime and EndTime stay null when absent, not empty, so callers should test them for
		// null.
		auth.setStartTime(json.optString("StartTime", null));
		auth.setEndTime(json.optString("EndTime", null));
		return auth;
	}
}
