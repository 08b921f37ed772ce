package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdMsgContent;

/**
 * 消息内容（命令 2062）
 */
public class MsgContentRequest extends BaseRequest<NdMsgContent> {

	/**
	 * The message id goes out under MsgId, as given, to the user module.
	 */
	public int request(String msgId, Context context, NdCallbackListener<NdMsgContent> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("MsgId", msgId);
		return send(2062, ApiConstants.MODULE_USER, 0, params, context, listener);
	}

	@Override
	protected NdMsgContent parse(ServerResponse response) {
		// Only Content is read from the reply; other fields are left unset.
		NdMsgContent content = new NdMsgContent();
		content.setContent(response.getString("Content"));
		return content;
	}
}
