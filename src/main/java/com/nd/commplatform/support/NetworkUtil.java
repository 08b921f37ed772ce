package com.nd.commplatform.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

/**
 * 网络状态与数据包编码
 */
public class NetworkUtil {

	private static final String CIPHER_KEY = "packetcipherkey0";

	/**
	 * NO_WRAP keeps the output on one line with no trailing newline.
	 */
	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}

	/**
	 * DEFAULT decoding skips line breaks, so wrapped and unwrapped input both decode.
	 */
	public static byte[] decode(byte[] data) {
		return Base64.decode(data, Base64.DEFAULT);
	}

	public static String getCipherKey() {
		return CIPHER_KEY;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service, or no active network, counts as offline.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
