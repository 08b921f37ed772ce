package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdVirtualPayResult;

import org.json.JSONObject;

/**
 * 用应用自有虚拟币购买商品（命令 2211）。ErrorCode 0 为成功，11 为余额不足
 */
public class VirtualPayRequest extends BaseRequest<NdVirtualPayResult> {

	public int request(String productId, int count, String payDesc, Context context,
			NdCallbackListener<NdVirtualPayResult> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("ProductId", productId);
		params.add("Count", String.valueOf(count));
		params.add("PayDescription", payDesc);
		return send(2211, ApiConstants.MODULE_PAY, 0, params, context, listener);
	}

	@Override
	protected NdVirtualPayResult parse(ServerResponse response) {
		JSONObject json = response.getJson();
		NdVirtualPayResult result = new NdVirtualPayResult();
		// If fields are absent, ErrorCode is 0, CanBuy is false, and ErrDesc and OrderSerial are
		// null. Only "1" makes CanBuy true.
		result.setErrorCode(json.optInt("ErrorCode"));
		result.setErrDesc(json.optString("ErrDesc", null));
		result.setCanBuy("1".equals(json.optString("CanBuy")));
		result.setOrderSerial(json.optString("OrderSerial", null));
		return result;
	}
}
