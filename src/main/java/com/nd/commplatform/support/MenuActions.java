package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdFeeInfo;

/**
 * 悬浮工具栏菜单项的动作，各自打开平台对应的页面
 */
public final class MenuActions {

	/** 账号：进入账号管理 */
	public static void openAccountManage(Context context) {
		// Every action goes through the NdCommplatform singleton and needs only a Context.
		NdCommplatform.getInstance().ndEnterAccountManage(context, null);
	}

	/** 礼包：进入虚拟商店 */
	public static void openVirtualShop(Context context) {
		// The shop opens with FEE_TYPE_NONE and 0 rather than a type chosen by the caller.
		NdCommplatform.getInstance().ndEnterVirtualShop(null, NdFeeInfo.FEE_TYPE_NONE, 0, context);
	}

	/** 设置 */
	public static void openUserSetting(Context context) {
		NdCommplatform.getInstance().ndEnterUserSetting(0, context);
	}

	/** 更多：进入平台 */
	public static void openMoreMenu(Context context) {
		NdCommplatform.getInstance().ndEnterPlatform(0, context);
	}

	/** 运营消息：进入消息页 */
	public static void showMessageInfo(Context context) {
		NdCommplatform.getInstance().ndEnterSysMessage(context);
	}
}
