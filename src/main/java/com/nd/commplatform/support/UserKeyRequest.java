package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 提交用户密钥（命令 2009）
 */
public class UserKeyRequest extends BaseRequest {

	public int request(String uin, String name, String userKey, Context context,
			NdCallbackListener listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("Uin", uin);
		params.add("Name", name);
		params.add("UserKey", userKey);
		// This goes to the account module, not the user module used for profile updates.
		return send(2009, ApiConstants.MODULE_ACCOUNT, 0, params, context, listener);
	}
}
