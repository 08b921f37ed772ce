package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 账号绑定（命令 2010）
 */
public class BindingRequest extends BaseRequest {

	public int request(String account, String md5, Context context, NdCallbackListener listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("Account", account);
		params.add("Md5", md5);
		// Sent in mode 2, unlike the mode 0 most requests use. Only the code is delivered.
		return send(2010, ApiConstants.MODULE_ACCOUNT, 2, params, context, listener);
	}
}
