package com.nd.commplatform.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 界面的偏好设置（pref_key_*）
 */
public class SdkPreferences {

	/**
	 * Values live in a file of this name, so changing the name loses every saved value.
	 */
	private static final String PREF_NAME = "nd_sdk_preferences";

	private static SdkPreferences instance;

	private SharedPreferences prefs;

	private SdkPreferences(Context context) {
		// Holds the application context so the singleton keeps no activity alive.
		prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * The context is used only on the first call and later ones ignore it.
	 */
	public static synchronized SdkPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new SdkPreferences(context);
		}
		return instance;
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void putInt(String key, int value) {
		// commit() writes synchronously and blocks the calling thread until the value is on disk.
		prefs.edit().putInt(key, value).commit();
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	/**
	 * A null value removes the key.
	 */
	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
