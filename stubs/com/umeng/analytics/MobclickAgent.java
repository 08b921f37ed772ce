package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics library's MobclickAgent (no registry here serves it): it records each
 * event instead of sending it.
 */
public class MobclickAgent {

	/** The event ids recorded so far, oldest first. */
	public static final List<String> events = new ArrayList<String>();

	public static void onEvent(Context context, String eventId) {
		events.add(eventId);
	}
}
