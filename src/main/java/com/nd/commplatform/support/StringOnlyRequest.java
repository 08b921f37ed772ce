package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 文本请求（命令 2082）
 */
public class StringOnlyRequest extends BaseRequest<String> {

	public int request(Context context, NdCallbackListener<String> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		return send(2082, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}

	@Override
	protected String parse(ServerResponse response) {
		// The result is the reply's Value field and no other field is read.
		return response.getString("Value");
	}
}
