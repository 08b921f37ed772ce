package com.nd.commplatform.support;

/**
 * 购买界面之上的界面留下的标记：置位时购买界面在返回时关闭平台
 */
public class StateFlag {

	private static boolean set;

	public static boolean isSet() {
		return set;
	}

	public static void reset() {
		set = false;
	}
}
