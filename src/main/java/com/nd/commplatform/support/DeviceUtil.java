package com.nd.commplatform.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 设备与网络信息、文件大小格式化
 */
public class DeviceUtil {

	/** 移动网络下需提示的下载大小 */
	private static final long LARGE_SIZE = 2 * 1024 * 1024;

	/**
	 * For example 1536 gives "1.50KB" and 3145728 gives "3.00MB".
	 */
	public static String formatSize(long size) {
		// Boundaries: 1023 gives "1023B", 1024 gives "1.00KB", and 1048576 gives "1.00MB". The
		// decimal separator follows the default locale.
		if (size < 1024) {
			return size + "B";
		}
		if (size < 1024 * 1024) {
			return String.format("%.2fKB", size / 1024.0);
		}
		return String.format("%.2fMB", size / (1024.0 * 1024.0));
	}

	public static int getScreenDensity(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	public static boolean isLarge(long size) {
		// Strictly greater: exactly 2097152 bytes is not large.
		return size > LARGE_SIZE;
	}

	public static boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service or no active network both count as not Wi-Fi.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
