package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 提交类型与标签（命令 2092）
 */
public class TagPairRequest extends BaseRequest {

	public int request(String type, String tag, Context context, NdCallbackListener listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// Same as TagRequest but with a Type in front, and sent under command 2092 instead of
		// 2091.
		params.add("Type", type);
		params.add("Tag", tag);
		return send(2092, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}
}
