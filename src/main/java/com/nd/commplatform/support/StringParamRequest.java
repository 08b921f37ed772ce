package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 以 uin 为参数的请求（命令 2085）
 */
public class StringParamRequest extends BaseRequest {

	public int request(String uin, Context context, NdCallbackListener listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// Same parameter as StringToRequest, and only the command differs.
		params.add("Uin", uin);
		return send(2085, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}
}
