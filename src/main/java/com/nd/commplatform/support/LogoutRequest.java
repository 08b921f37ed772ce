package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 注销登录（命令 2000），结束服务器上的会话
 */
public class LogoutRequest extends BaseRequest {

	public int request(Context context, NdCallbackListener listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// Logout is sent with an empty parameter map on the account module.
		return send(2000, ApiConstants.MODULE_ACCOUNT, 0, params, context, listener);
	}
}
