package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 文本请求（命令 2081）
 */
public class StringRequest extends BaseRequest<String> {

	public int request(String msg, Context context, NdCallbackListener<String> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// The message goes as Msg, and parse hands back the reply's Value field.
		params.add("Msg", msg);
		return send(2081, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}

	@Override
	protected String parse(ServerResponse response) {
		return response.getString("Value");
	}
}
