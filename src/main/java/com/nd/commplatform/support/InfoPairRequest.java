package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 提交信息与 IMSI（命令 2090）
 */
public class InfoPairRequest extends BaseRequest {

	public int request(String info, String imsi, Context context, NdCallbackListener listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("Info", info);
		params.add("Imsi", imsi);
		// This uses the default service instead of a module. A null IMSI from getSubscriberId is
		// passed along unchanged.
		return send(2090, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}
}
