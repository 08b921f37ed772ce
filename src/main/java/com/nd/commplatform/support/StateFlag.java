package com.nd.commplatform.support;

/**
 * 购买界面的关闭标记：置位后返回购买界面时关闭平台
 */
public class StateFlag {

	/**
	 * The flag is static, so it is shared by every screen in the process and lost when the process
	 * ends.
	 */
	private static boolean set;

	public static boolean isSet() {
		return set;
	}

	public static void reset() {
		set = false;
	}
}
