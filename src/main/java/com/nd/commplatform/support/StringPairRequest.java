package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 按类型取用户的文本（命令 2084）
 */
public class StringPairRequest extends BaseRequest<String> {

	public int request(String type, String uin, Context context, NdCallbackListener<String> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// Both values go as given. The result is the reply's Value field.
		params.add("Type", type);
		params.add("Uin", uin);
		return send(2084, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}

	@Override
	protected String parse(ServerResponse response) {
		return response.getString("Value");
	}
}
