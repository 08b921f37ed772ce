package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 消息操作（命令 2061）
 */
public class MsgQueryRequest extends BaseRequest {

	/**
	 * Type goes out as decimal text; Uin and MsgId as given. This class adds no reply parsing of
	 * its own.
	 */
	public int request(String uin, int type, String msgId, Context context,
			NdCallbackListener listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("Uin", uin);
		params.add("Type", String.valueOf(type));
		params.add("MsgId", msgId);
		return send(2061, ApiConstants.MODULE_USER, 0, params, context, listener);
	}
}
