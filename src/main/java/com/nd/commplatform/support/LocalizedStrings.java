package com.nd.commplatform.support;

import android.content.Context;

/**
 * 按资源名取字符串
 */
public class LocalizedStrings {

	/**
	 * The string resource of that name in the app's package, or null when there is none.
	 */
	public static String getString(Context context, String name) {
		// The lookup is by name at run time, so a missing resource gives id 0 and this returns
		// null.
		int id = context.getResources().getIdentifier(name, "string",
				context.getPackageName());
		return id == 0 ? null : context.getString(id);
	}
}
