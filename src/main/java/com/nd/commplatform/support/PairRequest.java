package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 提交数据及其更新时间（命令 2088）
 */
public class PairRequest extends BaseRequest<Object> {

	/**
	 * Data and UpdateTime go out as given to the default service, with no reply parsing here.
	 */
	public int request(String data, String updateTime, Context context,
			NdCallbackListener<Object> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("Data", data);
		params.add("UpdateTime", updateTime);
		return send(2088, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}
}
