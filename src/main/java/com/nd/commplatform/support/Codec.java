package com.nd.commplatform.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * 登录请求用到的键名与签名
 */
public class Codec {

	/**
	 * The keys are opaque tokens shared with the server: they are used as given.
	 */
	public static String decode(String key) {
		return key;
	}

	/**
	 * MD5 hex of the app's first signing certificate, or null when it cannot be read.
	 */
	public static String getSignature(Context context) {
		// Any failure, such as an unknown package, is printed and gives null. Only the first
		// signature counts.
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			if (signatures != null && signatures.length > 0) {
				return DigestUtil.digestHex(signatures[0].toByteArray());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
