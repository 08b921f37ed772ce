package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 服务查询（命令 2098）
 */
public class ServiceResultRequest extends BaseRequest<ServiceResult> {

	/**
	 * Command 2098 takes no parameters, but an empty map is still passed to send.
	 */
	public int request(Context context, NdCallbackListener<ServiceResult> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		return send(2098, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}

	@Override
	protected ServiceResult parse(ServerResponse response) {
		return new ServiceResult();
	}
}
