package com.nd.commplatform.support;

import org.json.JSONObject;

/**
 * 账号类型查询结果
 * <p>
 * Read from the reply's AutoLogin and IsBound (the account has a bound phone number); "1" is
 * true.
 */
public class AccountTypeResult {

	private boolean autoLogin;

	private boolean bound;

	public AccountTypeResult(JSONObject json) {
		// A missing reply or any value other than "1", including "true", reads as false.
		autoLogin = json != null && "1".equals(json.optString("AutoLogin"));
		bound = json != null && "1".equals(json.optString("IsBound"));
	}

	public boolean getAutoLogin() {
		return autoLogin;
	}

	public boolean isBound() {
		return bound;
	}
}
