/*
 * Starts the SDK bootstrap first, then initializes the statistics reporter with the same context.
 */
package com.nd.commplatform.support;

import android.content.Context;

/**
 * 此类用于初始化SDK
 *
 */
public class SdkInitializer {

	public static void init(Context context) {
		SdkBootstrap.start(context);
		StatisticsReporter.getInstance().init(context);
	}
}
