package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 账号在某应用下的类型（命令 2004）
 */
public class AccountTypeRequest extends BaseRequest<AccountTypeResult> {

	/**
	 * Returns the request id from send; the result arrives through listener with the AutoLogin and
	 * IsBound flags.
	 */
	public int request(String appId, Context context, NdCallbackListener<AccountTypeResult> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("AppId", appId);
		return send(2004, ApiConstants.MODULE_ACCOUNT, 0, params, context, listener);
	}

	@Override
	protected AccountTypeResult parse(ServerResponse response) {
		return new AccountTypeResult(response.getJson());
	}
}
