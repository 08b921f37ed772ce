package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 以游戏的订单号下购买订单，返回当前余额（命令 2213）
 */
public class PurchaseOrderRequest extends BaseRequest<Double> {

	/**
	 * All values go out as strings exactly as given, price and count included, so the caller
	 * chooses the number format.
	 */
	public int request(String serial, String productId, String productName, String price,
			String orignPrice, String count, String payDesc, Context context,
			NdCallbackListener<Double> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("CooOrderSerial", serial);
		params.add("ProductId", productId);
		params.add("ProductName", productName);
		params.add("ProductPrice", price);
		params.add("ProductOrignPrice", orignPrice);
		params.add("Count", count);
		params.add("PayDescription", payDesc);
		// Sent to the order service, not the default one.
		return send(2213, ApiConstants.SERVICE_ORDER, 0, params, context, listener);
	}

	@Override
	protected Double parse(ServerResponse response) {
		// A missing or non-numeric Balance gives 0.0, which looks the same as an empty balance.
		return response.getJson().optDouble("Balance", 0);
	}
}
