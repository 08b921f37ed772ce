package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdProductUseResult;

import org.json.JSONObject;

/**
 * 使用物品或礼包（命令 2205）
 */
public class UseProductRequest extends BaseRequest<NdProductUseResult> {

	/**
	 * desc is the extra data the game hands the server with the use.
	 */
	public int request(int appId, String productId, int count, String desc, Context context,
			NdCallbackListener<NdProductUseResult> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("AppId", String.valueOf(appId));
		params.add("ProductId", productId);
		params.add("Count", String.valueOf(count));
		params.add("Desc", desc);
		return send(2205, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}

	@Override
	protected NdProductUseResult parse(ServerResponse response) {
		JSONObject json = response.getJson();
		NdProductUseResult result = new NdProductUseResult();
		// Only "1" means the product can be used.
		result.setSuccess("1".equals(json.optString("CanUse")));
		// If a field is absent, ErrDesc is null and FeeType is 0.
		result.setErrDesc(json.optString("ErrDesc", null));
		result.setFeeType(json.optInt("FeeType"));
		// The authorization info is read from the same reply object, with
		// ProductOwnershipRequest's rules.
		result.setProductAuthInfo(ProductOwnershipRequest.parseAuth(json));
		return result;
	}
}
