package com.nd.commplatform.support;

/**
 * 论坛页面用到的 SDK 设置
 */
public class SdkSettings {

	private static SdkSettings instance;

	public static synchronized SdkSettings getInstance() {
		if (instance == null) {
			instance = new SdkSettings();
		}
		return instance;
	}

	/**
	 * Read on every call, so the result follows login state changes.
	 */
	public int getAppId() {
		return AccountState.appId;
	}

	public String getForumUrl() {
		return ApiConstants.bbsUrl;
	}

	/**
	 * A logged-in user enters the forum with his session.
	 */
	public boolean isForumQueryEnabled() {
		// Both checks are needed, or getForumQuery would build "?SessionId=null".
		return AccountState.loggedIn && AccountState.sessionId != null;
	}

	public String getForumQuery() {
		return "?SessionId=" + AccountState.sessionId;
	}

	/**
	 * No other query is configured in this SDK.
	 */
	public String getExtraForumQuery() {
		return null;
	}
}
