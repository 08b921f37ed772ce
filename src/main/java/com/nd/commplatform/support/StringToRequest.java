package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 以用户为对象的请求（命令 2087）
 */
public class StringToRequest extends BaseRequest {

	public int request(String uin, Context context, NdCallbackListener listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// Same parameter as StringParamRequest, but sent under command 2087.
		params.add("Uin", uin);
		return send(2087, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}
}
