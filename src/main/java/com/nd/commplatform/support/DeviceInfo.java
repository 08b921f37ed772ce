package com.nd.commplatform.support;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备标识
 */
public class DeviceInfo {

	/**
	 * The IMEI, or null when it cannot be read.
	 */
	public static String getImei(Context context) {
		// Any exception while reading, for example when no telephony service exists, ends in null
		// instead of reaching the caller.
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The IMEI, or else the Android id.
	 */
	public static String getIdentifier(Context context) {
		String id = getImei(context);
		// An empty IMEI counts as absent too, so the Android id is used.
		if (id == null || id.length() == 0) {
			id = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return id;
	}
}
