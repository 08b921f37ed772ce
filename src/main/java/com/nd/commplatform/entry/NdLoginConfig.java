package com.nd.commplatform.entry;

import android.text.TextUtils;

/**
 * 登录配置
 */
public class NdLoginConfig {

	/** 帐号 */
	private String userName;

	/** 密码 */
	private String password;

	/** 是否自动登录 */
	private boolean autoLogin;

	/** 是否保存密码 */
	private boolean savePassword;

	public NdLoginConfig() {

	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public boolean isSavePassword() {
		return savePassword;
	}

	public void setSavePassword(boolean savePassword) {
		this.savePassword = savePassword;
	}

	/**
	 * Valid when it names an account. The password is not required: a stored config holds only
	 * a mask until the saved password is filled in just before login.
	 */
	public boolean isValid() {
		// TextUtils.isEmpty is true for null and "", so both are invalid. A name of only spaces
		// still passes.
		return !TextUtils.isEmpty(userName);
	}
}
