/*
 * Each public method reports one ad event, a browse or a click on the pause page or the exit page,
 * to the shared StatisticsReporter instance, passing the context and ad id through, and then logs
 * a matching message.
 */
package com.nd.commplatform.support;

import android.content.Context;

/**
 * 广告统计类
 * 
 * 将所有对广告进行的统计操作，都放到这里面来
 *
 */
public final class AdStatistics {
	
	public static void reportBannerShownOnPause(Context context, int adId) {
		StatisticsReporter.getInstance().report(context, adId, StatisticsReporter.ActionKind.BROWSW, StatisticsReporter.PageKind.PAUSE_PAGE);
		logMessage("广告出现在暂停页" + adId);
	}
	
	public static void reportBannerClickOnPause(Context context, int adId) {
		StatisticsReporter.getInstance().report(context, adId, StatisticsReporter.ActionKind.CLICK, StatisticsReporter.PageKind.PAUSE_PAGE);
		logMessage("广告在暂停页被点击" + adId);
	}
	
	public static void reportBannerShownOnExit(Context context, int adId) {
		StatisticsReporter.getInstance().report(context, adId, StatisticsReporter.ActionKind.BROWSW, StatisticsReporter.PageKind.EXIT_PAGE);
		logMessage("广告出现在退出页" + adId);
	}
	
	public static void reportBannerClickOnExit(Context context, int adId) {
		StatisticsReporter.getInstance().report(context, adId, StatisticsReporter.ActionKind.CLICK, StatisticsReporter.PageKind.EXIT_PAGE);
		logMessage("广告在退出页被点击" + adId);
	}

    /**
     * Every report method ends here with its message and the ad id appended.
     */
    private static void logMessage(String message) {
        Logger.logInfo(message);
    }
}
