package com.nd.commplatform.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录信息的本地保存（登录成功时写入，自动登录时读取）
 */
public class LoginHelper {

	private static final String PREF_NAME = "nd_login_session";
	private static final String KEY_LOGGED_IN = "logged_in";
	private static final String KEY_AUTO_LOGIN = "auto_login";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_SERVER_FLAG = "server_flag";
	private static final String KEY_SESSION_KEY = "session_key";

	private static SharedPreferences prefs(Context context) {
		// The prefs are opened on every call; nothing is cached here.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static void setLoggedIn(Context context, boolean loggedIn) {
		// Each setter commits on its own, so an update of several fields is not atomic.
		prefs(context).edit().putBoolean(KEY_LOGGED_IN, loggedIn).commit();
	}

	public static void setAutoLogin(Context context, boolean autoLogin) {
		prefs(context).edit().putBoolean(KEY_AUTO_LOGIN, autoLogin).commit();
	}

	public static void setUserId(Context context, String userId) {
		prefs(context).edit().putString(KEY_USER_ID, userId).commit();
	}

	public static void setServerFlag(Context context, String serverFlag) {
		prefs(context).edit().putString(KEY_SERVER_FLAG, serverFlag).commit();
	}

	public static void setSessionKey(Context context, String sessionKey) {
		prefs(context).edit().putString(KEY_SESSION_KEY, sessionKey).commit();
	}

	public static void clearSession(Context context) {
		// Only the session key is removed. The flags and user id stay, so hasStoredLogin can still
		// be true.
		prefs(context).edit().remove(KEY_SESSION_KEY).commit();
	}

	public static void markLoggedIn(Context context) {
		setLoggedIn(context, true);
	}

	public static void clearLogin(Context context) {
		// Clearing this flag alone makes hasStoredLogin false.
		setLoggedIn(context, false);
	}

	/**
	 * A login that was saved with auto login on and not cleared since.
	 */
	public static boolean hasStoredLogin(Context context) {
		SharedPreferences p = prefs(context);
		return p.getBoolean(KEY_LOGGED_IN, false)
				&& p.getBoolean(KEY_AUTO_LOGIN, false)
				&& p.getString(KEY_USER_ID, null) != null;
	}

	/**
	 * The saved user id as a number, or 0 when it is missing or not numeric.
	 */
	public static int getStoredId(Context context) {
		try {
			// The default "0" makes a missing id give 0. LoginRequest stores the account name
			// here, so "12345" gives 12345 and "abc" gives 0.
			return Integer.parseInt(prefs(context).getString(KEY_USER_ID, "0"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
