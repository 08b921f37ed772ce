package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 未登录时取用户令牌与应用类型（命令 2006）
 */
public class CredentialsRequest extends BaseRequest<String[]> {

	public int request(Context context, NdCallbackListener<String[]> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		return send(2006, ApiConstants.MODULE_ACCOUNT, 0, params, context, listener);
	}

	@Override
	protected String[] parse(ServerResponse response) {
		// The order is fixed: index 0 holds UserToken and index 1 holds AppType.
		return new String[] { response.getString("UserToken"), response.getString("AppType") };
	}
}
