package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdRedeemGoodsInfo;

import org.json.JSONObject;

/**
 * 兑换码兑换物品（命令 2206）
 */
public class RedeemRequest extends BaseRequest<NdRedeemGoodsInfo> {

	public int request(String code, boolean check, String payPassword, Context context,
			NdCallbackListener<NdRedeemGoodsInfo> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("Code", code);
		// The boolean is sent as "1" or "0", the same text form CanBuy and CanUse use in replies.
		params.add("Check", check ? "1" : "0");
		params.add("PayPassword", payPassword);
		return send(2206, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}

	@Override
	protected NdRedeemGoodsInfo parse(ServerResponse response) {
		JSONObject json = response.getJson();
		NdRedeemGoodsInfo info = new NdRedeemGoodsInfo();
		info.setCode(json.optString("Code"));
		info.setUserId(json.optString("UserId"));
		info.setGoodsId(json.optString("GoodsId"));
		// A missing GoodsCount reads as 0. The string fields fall back to empty text.
		info.setGoodsCount(json.optInt("GoodsCount"));
		return info;
	}
}
