package com.nd.commplatform.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 检查应用是否已安装
 */
public final class PackageChecker {

	private static final String gameCenterPackage = "com.nd.gamecenter91";

	/**
	 * Looks up the fixed game center package name.
	 */
	public static boolean isGameCenterInstalled(Context context) {
		return isPackageInstalled(context, gameCenterPackage);
	}

	/**
	 * 包名为空时返回false
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			// Flags 0 fetch only basic info; only NameNotFoundException means not installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
