package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 给用户发消息（命令 2060），交回消息 ID
 */
public class MessageSendRequest extends BaseRequest<String> {

	public int request(String toUin, String content, Context context,
			NdCallbackListener<String> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// The recipient and the content are sent exactly as given.
		params.add("ToUin", toUin);
		params.add("Content", content);
		return send(2060, ApiConstants.MODULE_USER, 0, params, context, listener);
	}

	@Override
	protected String parse(ServerResponse response) {
		// The listener receives the MsgId field of the response as text.
		return response.getString("MsgId");
	}
}
