package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 同 SubmitRequest，另带一个临时标志（命令 2208）
 */
public class SubmitFlagRequest extends BaseRequest<Object> {

	public int request(int appId, String productId, String field, boolean temporary,
			Context context, NdCallbackListener<Object> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// appId goes as its decimal text, for example 100 as "100".
		params.add("AppId", String.valueOf(appId));
		params.add("ProductId", productId);
		params.add("Field", field);
		// The boolean goes as "1" or "0", like AutoLogin in ThirdAccountRequest.
		params.add("Temporary", temporary ? "1" : "0");
		return send(2208, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}
}
