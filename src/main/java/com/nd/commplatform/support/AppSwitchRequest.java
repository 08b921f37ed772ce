package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 应用的开关查询（命令 2093），Value 为 "1" 即是
 */
public class AppSwitchRequest extends BaseRequest<Boolean> {

	public int request(String data, String appId, Context context,
			NdCallbackListener<Boolean> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("Data", data);
		params.add("AppId", appId);
		return send(2093, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}

	@Override
	protected Boolean parse(ServerResponse response) {
		// Only the string "1" means on. A missing Value, "0" or "true" all give false.
		return "1".equals(response.getString("Value"));
	}
}
