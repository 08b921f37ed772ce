package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 提交信息与标记（命令 2089）
 */
public class PairRequestB extends BaseRequest {

	/**
	 * Msg and Mark go out as given to the default service.
	 */
	public int request(String msg, String mark, Context context, NdCallbackListener listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("Msg", msg);
		params.add("Mark", mark);
		return send(2089, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}
}
