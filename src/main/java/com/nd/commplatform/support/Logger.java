package com.nd.commplatform.support;

import android.content.Context;
import android.util.Log;

/**
 * 日志输出（android.util.Log）
 */
public final class Logger {

	/**
	 * The log* methods use this tag; the others take the caller's tag.
	 */
	private static final String TAG = "NdCommplatform";

	private Logger() {
	}

	/**
	 * The context is not used. debug and log both write at debug level.
	 */
	public static void debug(String tag, String msg, Context context) {
		Log.d(tag, msg);
	}

	public static void log(String tag, String msg, Context context) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg, Context context) {
		Log.i(tag, msg);
	}

	public static void warn(String tag, String msg, Context context) {
		Log.w(tag, msg);
	}

	public static void error(String tag, String msg, Context context) {
		Log.e(tag, msg);
	}

	public static void logDebug(String msg) {
		Log.d(TAG, msg);
	}

	public static void logInfo(String msg) {
		Log.i(TAG, msg);
	}

	public static void logWarn(String msg) {
		Log.w(TAG, msg);
	}

	public static void logError(String msg) {
		Log.e(TAG, msg);
	}

	public static void logErrorException(Throwable e) {
		// The message is the throwable's toString, with the stack trace attached.
		Log.e(TAG, String.valueOf(e), e);
	}

	public static void logWarnException(Throwable e) {
		Log.w(TAG, String.valueOf(e), e);
	}
}
