package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 提交标签（命令 2091）
 */
public class TagRequest extends BaseRequest {

	public int request(String tag, Context context, NdCallbackListener listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// TagPairRequest sends the same tag along with a Type, under command 2092.
		params.add("Tag", tag);
		return send(2091, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}
}
