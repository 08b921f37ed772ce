package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdReqPurchaseResultInfo;

import org.json.JSONObject;

/**
 * 为商品下购买订单，返回能否购买与订单号（命令 2209）
 */
public class PurchaseRequest extends BaseRequest<NdReqPurchaseResultInfo> {

	/**
	 * Count and app id are turned into decimal text. For example, count 3 is sent as "3".
	 */
	public int request(int appId, String productId, int count, String payDesc, Context context,
			NdCallbackListener<NdReqPurchaseResultInfo> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("AppId", String.valueOf(appId));
		params.add("ProductId", productId);
		params.add("Count", String.valueOf(count));
		params.add("PayDescription", payDesc);
		// Sent to the order service, as PurchaseOrderRequest is.
		return send(2209, ApiConstants.SERVICE_ORDER, 0, params, context, listener);
	}

	@Override
	protected NdReqPurchaseResultInfo parse(ServerResponse response) {
		JSONObject json = response.getJson();
		NdReqPurchaseResultInfo info = new NdReqPurchaseResultInfo();
		// A missing ErrCode reads as 0.
		info.setErrCode(json.optInt("ErrCode"));
		// Can buy only when CanBuy is exactly the string "1".
		info.setCanBuy("1".equals(json.optString("CanBuy")));
		// OrderSerial and ErrDesc are null when absent, not empty strings.
		info.setOrderSerial(json.optString("OrderSerial", null));
		info.setErrDesc(json.optString("ErrDesc", null));
		return info;
	}
}
