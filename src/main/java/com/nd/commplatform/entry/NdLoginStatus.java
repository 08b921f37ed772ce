package com.nd.commplatform.entry;

/**
 * 登录状态
 */
public enum NdLoginStatus {
	/** 未登录 */
	NotLogin,
	/** 游客登录 */
	GuestLogin,
	/** 帐号登录 */
	AccountLogin
}
