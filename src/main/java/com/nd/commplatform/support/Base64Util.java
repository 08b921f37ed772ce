package com.nd.commplatform.support;

import android.util.Base64;

/**
 * Base64 解码
 */
public class Base64Util {

	public static byte[] decode(String text) {
		// DEFAULT accepts line breaks in the input. Malformed Base64 throws
		// IllegalArgumentException.
		return Base64.decode(text, Base64.DEFAULT);
	}
}
