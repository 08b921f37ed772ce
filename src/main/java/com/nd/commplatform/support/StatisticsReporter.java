package com.nd.commplatform.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 广告统计记录
 * <p>
 * Each report becomes one row of the analytics table: res_id the ad, state_type the action,
 * time in milliseconds, position the page, net_model the active network's type (-1 for none).
 */
public final class StatisticsReporter {

	private static StatisticsReporter instance = null;

	/** 统计动作: 展示, 点击 */
	public enum ActionKind {
		/**
		 * The ordinal is stored as state_type (BROWSW 0, CLICK 1), so reordering the constants
		 * changes stored values.
		 */
		BROWSW, CLICK
	}

	/** 广告所在页面 */
	public enum PageKind {
		/**
		 * The ordinal is stored as position (PAUSE_PAGE 0, EXIT_PAGE 1).
		 */
		PAUSE_PAGE, EXIT_PAGE
	}

	private StatisticsReporter() {
	}

	public static synchronized StatisticsReporter getInstance() {
		if (instance == null) {
			instance = new StatisticsReporter();
		}
		return instance;
	}

	/**
	 * Opens the analytics table with the application context, so that the data manager, which
	 * keeps its first context, holds no activity.
	 */
	public void init(Context context) {
		AdDataManager.getInstance(context.getApplicationContext());
	}

	public void report(Context context, int adId, ActionKind action, PageKind page) {
		AnalyticsRecord record = new AnalyticsRecord();
		record.setAdId(adId);
		record.setAction(action.ordinal());
		record.setTimestamp(System.currentTimeMillis());
		record.setPage(page.ordinal());
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Needs the ACCESS_NETWORK_STATE permission. The value is a ConnectivityManager type, such
		// as 1 for Wi-Fi.
		record.setNetType(info == null ? -1 : info.getType());
		// Call init first. Otherwise this context, perhaps an activity, is the one the manager
		// keeps.
		AdDataManager.getInstance(context).saveAnalytics(record);
	}
}
