/*
 * Holds the string constants for the login broadcast's action and status key.
 */
package com.nd.commplatform;

/**
 * 收发Intent广播管理类
 */
public class NdBroadcastManager {

	public static final String LOGIN_ACTION = "com.nd.login.result.action";

	/**
	 * 登录广播中登录状态的键
	 */
	public static final String LOGIN_STATUS = "LOGIN_STATUS";
}
