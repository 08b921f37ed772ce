package com.nd.commplatform.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户操作事件的本地计数
 */
public class EventRecorder {

	private static final String PREF_NAME = "nd_events";

	/**
	 * Adds one to the count kept for the event id.
	 */
	public static void record(Context context, int event) {
		// The application context makes every caller share one preferences file.
		SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		String key = String.valueOf(event);
		// The event id is the key in decimal, so 7 is stored under "7". commit writes
		// synchronously before returning.
		prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).commit();
	}
}
