package com.nd.commplatform.support;

import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdOmissiveOrderCallbackListener;

/**
 * 平台界面状态：调试地址、横竖屏与监听器
 */
public class PlatformState {

	/**
	 * Static and process-wide; each stays null until set.
	 */
	public static String appCenterUrl;
	public static String secretSetUrl;
	public static String secretFindUrl;

	/** 平台退到后台时通知游戏 */
	public static NdMiscCallbackListener.OnPlatformBackground backgroundListener;
	public static NdOmissiveOrderCallbackListener omissiveListener;

	/** -1 表示未指定 */
	public static int requestedOrientation = -1;
}
