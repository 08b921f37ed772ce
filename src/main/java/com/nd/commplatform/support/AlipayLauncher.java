package com.nd.commplatform.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * 支付宝快捷支付的启动
 */
public class AlipayLauncher {

	private static AlipayLauncher instance;

	private Context context;

	private AlipayLauncher(Context context) {
		// Keeps the application context, so the singleton holds no activity. Later callers'
		// contexts are not used.
		this.context = context.getApplicationContext();
	}

	public static synchronized AlipayLauncher getInstance(Context context) {
		if (instance == null) {
			instance = new AlipayLauncher(context);
		}
		return instance;
	}

	/**
	 * Hands the pay page's address to the app that handles it (the Alipay client); the page learns
	 * the result from the server afterwards.
	 */
	public void launch(WebView webView, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK is required to start an activity from a context that is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.logWarn("no app for " + url);
		}
	}
}
