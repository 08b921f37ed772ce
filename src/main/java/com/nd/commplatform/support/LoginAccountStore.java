package com.nd.commplatform.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存的登录账号、密码与选项（应用私有）
 */
public class LoginAccountStore {

	static final String PREF_NAME = "nd_login_account";
	static final String KEY_ACCOUNT = "account";
	static final String KEY_PASSWORD = "password";
	static final String KEY_DEVICE_ID = "device_id";
	static final String KEY_AUTO_LOGIN = "auto_login";
	static final String KEY_SAVE_PASSWORD = "save_password";

	/** 缓存的记录，置 null 后重新读取 */
	public static LoginAccountStore instance;

	private SharedPreferences prefs;

	/**
	 * The application context is used so the cached record never holds an Activity.
	 */
	private LoginAccountStore(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
	}

	private static SharedPreferences prefs(Context context) {
		// The record is created on first use. clear sets instance to null, so the next call opens
		// the prefs again.
		if (instance == null) {
			instance = new LoginAccountStore(context);
		}
		return instance.prefs;
	}

	public static String getAccountName(Context context) {
		return prefs(context).getString(KEY_ACCOUNT, null);
	}

	/**
	 * The account is saved together with the device it was saved on.
	 */
	public static void setAccountName(Context context, String name) {
		// The stored device id is the IMSI at save time, and it may be null.
		prefs(context).edit().putString(KEY_ACCOUNT, name)
				.putString(KEY_DEVICE_ID, JsonUtils.getSubscriberId(context)).commit();
	}

	public static String getPassword(Context context) {
		return prefs(context).getString(KEY_PASSWORD, null);
	}

	public static void setPassword(Context context, String password) {
		prefs(context).edit().putString(KEY_PASSWORD, password).commit();
	}

	public static String getStoredDeviceId(Context context) {
		return prefs(context).getString(KEY_DEVICE_ID, null);
	}

	public static boolean isAutoLogin(Context context) {
		return prefs(context).getBoolean(KEY_AUTO_LOGIN, false);
	}

	public static boolean isSavePassword(Context context) {
		return prefs(context).getBoolean(KEY_SAVE_PASSWORD, false);
	}

	/**
	 * Remembering the login saves the password and logs in automatically.
	 */
	public static void setRemember(Context context, boolean remember) {
		// Both flags always change together. Saving the password without auto login is not
		// possible here.
		prefs(context).edit().putBoolean(KEY_AUTO_LOGIN, remember)
				.putBoolean(KEY_SAVE_PASSWORD, remember).commit();
	}

	public static void clearRemember(Context context) {
		prefs(context).edit().putBoolean(KEY_AUTO_LOGIN, false)
				.putBoolean(KEY_SAVE_PASSWORD, false).remove(KEY_PASSWORD).commit();
	}

	/**
	 * Drops the password unless it is to be saved, then the cached record.
	 */
	public static void clear(Context context) {
		// The save flag is read before instance is dropped. The next prefs call then creates a new
		// record.
		if (!isSavePassword(context)) {
			prefs(context).edit().remove(KEY_PASSWORD).commit();
		}
		instance = null;
	}
}
