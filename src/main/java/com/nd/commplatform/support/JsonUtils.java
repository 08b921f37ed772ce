package com.nd.commplatform.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 杂项工具：JSON 取值、设备信息、文件读写、网络检查
 */
public class JsonUtils {

	/** 渠道号所在的 meta-data 名 */
	private static final String CHANNEL_META = "channel";

	/**
	 * The IMSI is cached after the first read. resetCache clears it so the next call reads it
	 * again.
	 */
	private static String subscriberId;

	/**
	 * The keys are opaque tokens shared with the server: they are used as given.
	 */
	public static String resolveKey(String key) {
		return key;
	}

	public static String getString(JSONObject json, String name) {
		// A JSON null gives null here, not the text "null" that optString would return.
		if (json == null || json.isNull(name)) {
			return null;
		}
		return json.optString(name, null);
	}

	public static JSONArray getJsonArray(JSONObject json, String name) {
		if (json == null) {
			return null;
		}
		// This is null when the key is missing or its value is not an array.
		return json.optJSONArray(name);
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package gives version 0.
			return 0;
		}
	}

	/**
	 * The subscriber id (IMSI), read once; null when there is none or it may not be read.
	 */
	public static String getSubscriberId(Context context) {
		// A null result is not cached, so a failed or empty read is retried on every call.
		if (subscriberId == null) {
			try {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				// Without phone-state permission this throws SecurityException, which is caught
				// and turned into null.
				subscriberId = tm.getSubscriberId();
			} catch (Exception e) {
				subscriberId = null;
			}
		}
		return subscriberId;
	}

	public static void resetCache() {
		subscriberId = null;
	}

	public static String getSignKey() {
		return AccountState.appKey;
	}

	public static boolean hasSimCard(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Only a SIM in the ready state counts. An absent, locked or unknown SIM gives false.
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * The application's meta-data "channel", or null.
	 */
	public static String readChannelName(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Any meta-data type is accepted and turned into text. A numeric channel stored as
			// 1001 becomes "1001".
			if (info.metaData != null && info.metaData.get(CHANNEL_META) != null) {
				return String.valueOf(info.metaData.get(CHANNEL_META));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Bitmap toBitmap(byte[] data) {
		if (data == null) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * Null when the file is missing or unreadable.
	 */
	public static byte[] readBytes(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			int count = 0;
			// read may return fewer bytes than asked for, so the loop keeps reading until the
			// buffer is full or the stream ends.
			while (count < data.length) {
				int n = in.read(data, count, data.length - count);
				if (n < 0) {
					break;
				}
				count += n;
			}
			in.close();
			return data;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void writeText(String path, String text) {
		try {
			File file = new File(path);
			if (file.getParentFile() != null) {
				// Missing parent directories are created before writing.
				file.getParentFile().mkdirs();
			}
			FileOutputStream out = new FileOutputStream(file);
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void sendSms(String text, String to, Context context) {
		// No sent or delivery intents are given, so the outcome is never reported. The context is
		// not used.
		SmsManager.getDefault().sendTextMessage(to, null, text, null, null);
	}

	/**
	 * Returns whether a network is connected. If not and showDialog is set, a dialog offers the
	 * network settings.
	 */
	public static boolean checkNetwork(final Context context, boolean showDialog,
			String title, String message, String okLabel, String cancelLabel) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			return true;
		}
		// The method returns false whether or not the dialog is shown or answered.
		if (showDialog) {
			new AlertDialog.Builder(context).setTitle(title).setMessage(message)
					.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
							// NEW_TASK lets a non-Activity context start the settings screen.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					}).setNegativeButton(cancelLabel, null).show();
		}
		return false;
	}
}
