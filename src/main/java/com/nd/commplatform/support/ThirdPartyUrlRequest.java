package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 第三方平台的登录地址（命令 2018）
 */
public class ThirdPartyUrlRequest extends BaseRequest<String> {

	public int request(String platformId, String appKey, Context context,
			NdCallbackListener<String> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("PlatformId", platformId);
		// Both values go as given. The reply's Value field becomes the result.
		params.add("AppKey", appKey);
		return send(2018, ApiConstants.MODULE_ACCOUNT, 0, params, context, listener);
	}

	@Override
	protected String parse(ServerResponse response) {
		return response.getString("Value");
	}
}
