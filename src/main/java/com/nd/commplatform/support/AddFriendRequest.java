package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdRequestAddFriendResult;

/**
 * 请求加好友（命令 2036）
 */
public class AddFriendRequest extends BaseRequest<NdRequestAddFriendResult> {

	public int request(String uin, String message, Context context,
			NdCallbackListener<NdRequestAddFriendResult> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("Uin", uin);
		params.add("Message", message);
		return send(2036, ApiConstants.MODULE_USER, 0, params, context, listener);
	}

	@Override
	protected NdRequestAddFriendResult parse(ServerResponse response) {
		// No reply field is read: success is known from the code alone, and an empty result object
		// is delivered.
		return new NdRequestAddFriendResult();
	}
}
