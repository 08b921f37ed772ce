package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 取应用的推广文本（命令 2083），应用 ID 以 Type 发送
 */
public class AppPromotionTextRequest extends BaseRequest<String> {

	public int request(int appId, Context context, NdCallbackListener<String> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// The server takes the app id under the key Type, as decimal text: 101 is sent as "101".
		params.add("Type", String.valueOf(appId));
		return send(2083, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}

	@Override
	protected String parse(ServerResponse response) {
		return response.getString("Value");
	}
}
