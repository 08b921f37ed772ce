package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 当前账号的类型（命令 2003）
 */
public class DefaultAccountTypeRequest extends BaseRequest<AccountTypeResult> {

	public int request(Context context, NdCallbackListener<AccountTypeResult> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		return send(2003, ApiConstants.MODULE_ACCOUNT, 0, params, context, listener);
	}

	@Override
	protected AccountTypeResult parse(ServerResponse response) {
		// The whole reply JSON is handed to AccountTypeResult. The request itself sends no
		// parameters.
		return new AccountTypeResult(response.getJson());
	}
}
