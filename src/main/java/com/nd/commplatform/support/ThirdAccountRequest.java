package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

/**
 * 第三方账号登录（命令 2013）
 */
public class ThirdAccountRequest extends BaseRequest<NdThirdAccountTypeInfo> {

	public int request(String account, String password, boolean autoLogin, Context context,
			NdCallbackListener<NdThirdAccountTypeInfo> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("Account", account);
		params.add("Password", password);
		// The flag goes as "1" or "0".
		params.add("AutoLogin", autoLogin ? "1" : "0");
		// The third argument is 2 here and in ThirdAccountTypeRequest, the two requests that carry
		// a password. Every other request passes 0.
		return send(2013, ApiConstants.MODULE_ACCOUNT, 2, params, context, listener);
	}

	@Override
	protected NdThirdAccountTypeInfo parse(ServerResponse response) {
		return new NdThirdAccountTypeInfo();
	}
}
