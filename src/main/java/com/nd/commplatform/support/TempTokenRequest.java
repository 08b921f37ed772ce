package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 取得未登录时也可用的临时令牌 AccountState.tempToken（命令 2001）
 */
public class TempTokenRequest extends BaseRequest {

	public int request(Context context, NdCallbackListener listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		return send(2001, ApiConstants.MODULE_ACCOUNT, 0, params, context, listener);
	}

	@Override
	protected Object parse(ServerResponse response) {
		// The token is kept in the shared AccountState for later calls. The listener itself gets
		// null.
		AccountState.tempToken = response.getString("TempToken");
		return null;
	}
}
