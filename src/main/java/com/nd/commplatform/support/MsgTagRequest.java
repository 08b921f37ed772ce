package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdMsgTagResp;

/**
 * 回复消息标签（命令 2063），如 "101|1|x|uin"
 */
public class MsgTagRequest extends BaseRequest<NdMsgTagResp> {

	/**
	 * The tag goes out unchanged, in the form shown in the class comment.
	 */
	public int request(String tag, Context context, NdCallbackListener<NdMsgTagResp> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("Tag", tag);
		return send(2063, ApiConstants.MODULE_USER, 0, params, context, listener);
	}

	@Override
	protected NdMsgTagResp parse(ServerResponse response) {
		// ErrorCode is kept as text, not parsed as a number.
		NdMsgTagResp resp = new NdMsgTagResp();
		resp.setErrorCode(response.getString("ErrorCode"));
		resp.setErrorText(response.getString("ErrorText"));
		return resp;
	}
}
