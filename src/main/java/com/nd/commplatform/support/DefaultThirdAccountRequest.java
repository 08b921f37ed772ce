package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

/**
 * 默认的第三方账号类型（命令 2016）
 */
public class DefaultThirdAccountRequest extends BaseRequest<NdThirdAccountTypeInfo> {

	public int request(Context context, NdCallbackListener<NdThirdAccountTypeInfo> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		return send(2016, ApiConstants.MODULE_ACCOUNT, 0, params, context, listener);
	}

	@Override
	protected NdThirdAccountTypeInfo parse(ServerResponse response) {
		return new NdThirdAccountTypeInfo();
	}
}
