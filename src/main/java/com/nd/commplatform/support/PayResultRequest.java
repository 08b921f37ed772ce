package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import org.json.JSONObject;

/**
 * 按订单号查询支付结果（命令 2212）
 */
public class PayResultRequest extends BaseRequest<QueryResult> {

	public int request(String orderSerial, Context context, NdCallbackListener<QueryResult> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("OrderSerial", orderSerial);
		// Goes to the order service, not the default one.
		return send(2212, ApiConstants.SERVICE_ORDER, 0, params, context, listener);
	}

	@Override
	protected QueryResult parse(ServerResponse response) {
		JSONObject json = response.getJson();
		QueryResult result = new QueryResult();
		// A missing Status reads as 0.
		result.setStatus(json.optInt("Status"));
		result.setGoodsId(json.optString("GoodsId", null));
		result.setGoodsName(json.optString("GoodsName", null));
		// GoodsCount is read as a double and reads as 0 when missing; missing text fields become
		// null.
		result.setGoodsCount(json.optDouble("GoodsCount", 0));
		result.setPayDescription(json.optString("PayDescription", null));
		return result;
	}
}
