package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 提交数据，交回文本（命令 2086）
 */
public class StringResultRequest extends BaseRequest<String> {

	public int request(String data, Context context, NdCallbackListener<String> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// The data goes as given, and parse hands back the reply's Value field.
		params.add("Data", data);
		return send(2086, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}

	@Override
	protected String parse(ServerResponse response) {
		return response.getString("Value");
	}
}
