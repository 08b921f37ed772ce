package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdPlatformConfig;

/**
 * 第三方平台配置（命令 2019）
 */
public class ThirdPlatformConfigRequest extends BaseRequest<NdThirdPlatformConfig> {

	public int request(String platformTypeId, Context context,
			NdCallbackListener<NdThirdPlatformConfig> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// The platform type id is sent as given under command 2019.
		params.add("PlatformTypeId", platformTypeId);
		return send(2019, ApiConstants.MODULE_ACCOUNT, 0, params, context, listener);
	}

	@Override
	protected NdThirdPlatformConfig parse(ServerResponse response) {
		return new NdThirdPlatformConfig();
	}
}
