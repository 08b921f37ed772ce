package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

/**
 * 第三方账号的类型（命令 2014）
 */
public class ThirdAccountTypeRequest extends BaseRequest<NdThirdAccountTypeInfo> {

	public int request(String account, String password, Context context,
			NdCallbackListener<NdThirdAccountTypeInfo> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("Account", account);
		params.add("Password", password);
		// Same parameters and third argument as ThirdAccountRequest, but without AutoLogin.
		return send(2014, ApiConstants.MODULE_ACCOUNT, 2, params, context, listener);
	}

	@Override
	protected NdThirdAccountTypeInfo parse(ServerResponse response) {
		return new NdThirdAccountTypeInfo();
	}
}
