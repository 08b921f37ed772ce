/*
 * Reads carrier and network details from the platform's telephony and connectivity services.
 * getCarrier classifies the subscriber ID by its leading digits against the code constants.
 * getNetworkType asks connectivity for the active network first and falls back to the telephony
 * network type only for a non-Wi-Fi connection. The last four methods are thin lookups that the
 * others build on.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class CarrierHelper {
	public static enum CarrierType {
		CHINA_MOBILE, CHINA_UNICOM, CHINA_TELECOM, UNKNOW
	}
	
	public static enum NetworkType {
		NONE, GSM, GPRS, CDMA, HSDPA, WIFI, UNKNOW
	}

	private static final String cmccCodeMain = "46000";
	private static final String cmccCodeSecond = "46002";
	private static final String cmccCodeThird = "46007";
	private static final String cuccCode = "46001";
	private static final String ctcCodeMain = "46003";
	private static final String ctcCodeSecond = "46005";

	public static CarrierType getCarrier(Context context) {
		String operatorId = getSubscriberId(context);
		// A null or empty subscriber ID, for example with no SIM, maps to UNKNOW before any prefix
		// test.
		if (TextUtils.isEmpty(operatorId)) {
			return CarrierType.UNKNOW;
		}

		// Matching is by prefix, so an ID beginning with the first constant's digits is
		// CHINA_MOBILE whatever follows; an ID matching no constant falls through to UNKNOW.
		if (operatorId.startsWith(cmccCodeMain)
				|| operatorId.startsWith(cmccCodeSecond)
				|| operatorId.startsWith(cmccCodeThird)) {
			return CarrierType.CHINA_MOBILE;
		} else if (operatorId.startsWith(cuccCode)) {
			return CarrierType.CHINA_UNICOM;
		} else if (operatorId.startsWith(ctcCodeMain)
				|| operatorId.startsWith(ctcCodeSecond)) {
			return CarrierType.CHINA_TELECOM;
		}

		return CarrierType.UNKNOW;
	}
	
	public static NetworkType getNetworkType(Context context) {
		ConnectivityManager cm = getConnectivityManager(context);
		NetworkInfo info = cm.getActiveNetworkInfo();

		NetworkType type = NetworkType.UNKNOW;

		// With no active network the result is NONE, and telephony is never queried.
		if (info == null) {
			type = NetworkType.NONE;
		} else if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
			type = NetworkType.WIFI;
		} else {
			TelephonyManager telManager = getTelephonyManager(context);

			// Each telephony code maps to one of the enum's coarse groups. For example, EDGE
			// yields GPRS, UMTS yields CDMA and 1xRTT yields GSM; any code not listed yields
			// UNKNOW.
			switch (telManager.getNetworkType()) {
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_GPRS:
				type = NetworkType.GPRS;
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				type = NetworkType.CDMA;
				break;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				type = NetworkType.HSDPA;
				break;
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				type = NetworkType.GSM;
				break;
			case TelephonyManager.NETWORK_TYPE_IDEN:
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			default:
				type = NetworkType.UNKNOW;
				break;
			}
		}

		return type;
	}

	public static String getDeviceId(Context context) {
		return getTelephonyManager(context).getDeviceId();
	}

	public static String getSubscriberId(Context context) {
		return getTelephonyManager(context).getSubscriberId();
	}

	public static TelephonyManager getTelephonyManager(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	public static ConnectivityManager getConnectivityManager(Context context) {
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
