package com.nd.commplatform.support;

import android.os.Environment;

import java.util.HashMap;

/**
 * 当前会话与账号状态：登录写入，数据包头、各请求与 ChannelManager 读取
 */
public class AccountState {

	/**
	 * reset leaves appId and appKey alone but clears appType.
	 */
	public static int appId;
	public static String appKey;
	public static int appType;

	/** 已登录；与 sessionId 一起在会话过期（结果码 2）时清除 */
	public static boolean loggedIn;
	public static String sessionId;
	public static boolean guestLogin;
	/**
	 * Set by Bootstrap.finishBoot after a login; reset does not clear it.
	 */
	public static boolean initialized;
	public static boolean showPhoneBind;

	public static String uin;
	public static String accountName;
	public static String nickName;
	public static String checkSum;
	public static byte[] avatarData;

	public static String accessToken;
	public static String accountToken;
	public static String userToken;
	public static String tempToken;
	public static String sessionSecret;
	public static String sessionKey;
	public static String serverUrl;
	public static String serverFlag;
	public static String deviceKey;
	public static int versionCode;

	public static String balance;
	public static String needCheckPayPassword;
	public static String needPayPassword;
	public static boolean hasPassword;
	public static boolean phoneBound;
	public static String paymentSupport;
	public static boolean payTestMode;
	public static boolean autoUpdateEnabled;

	/** 订单号 → 状态（"0" 为成功） */
	public static HashMap<String, String> orderStates;

	public static boolean versionUpdateDebug;
	public static DebugUrlSource debugUrlSource = DebugUrlSource.Unchecked;

	/**
	 * Temporary files of the SDK, emptied when ChannelManager starts.
	 */
	public static String getCachePath() {
		// No trailing separator: with storage root /sdcard this is /sdcard/ndcommplatform/cache,
		// and callers add "/" before a file name.
		return Environment.getExternalStorageDirectory().getPath()
				+ CacheDirectory.ROOT + "cache";
	}

	/**
	 * A null uin never matches, not even when no one is logged in and AccountState.uin is null
	 * too.
	 */
	public static boolean isSelf(String uin) {
		return uin != null && uin.equals(AccountState.uin);
	}

	/**
	 * Clears what belongs to the logged-in account. App settings (id, key, debug state) stay;
	 * callers clear sessionId themselves.
	 */
	public static void reset() {
		loggedIn = false;
		guestLogin = false;
		showPhoneBind = false;
		uin = null;
		accountName = null;
		nickName = null;
		checkSum = null;
		avatarData = null;
		accessToken = null;
		accountToken = null;
		userToken = null;
		tempToken = null;
		sessionSecret = null;
		sessionKey = null;
		serverFlag = null;
		// Cleared here although appId and appKey are kept.
		appType = 0;
		balance = null;
		needCheckPayPassword = null;
		needPayPassword = null;
		hasPassword = false;
		phoneBound = false;
		// Left null, not empty, until an order is recorded again.
		orderStates = null;
	}
}
