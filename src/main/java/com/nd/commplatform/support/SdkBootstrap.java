package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.List;

/**
 * 初始化时获取广告数据并保存
 * <p>
 * Fetches the exit ads, the activity ads and the exit config; each successful answer replaces what
 * is stored. Then the cleaners and image syncers run over the stored data. LastModified is sent
 * empty, so every answer carries the whole page.
 */
public final class SdkBootstrap {

	public static void start(Context context) {
		// The callbacks run after start returns, so they keep the application context rather than
		// the caller's, which may be an activity.
		final Context appContext = context.getApplicationContext();
		int width = DensityUtil.getScreenWidth(appContext);
		int height = DensityUtil.getScreenHeight(appContext);

		// The three requests go out together and may answer in any order. Each answer clears and
		// refills only its own tables, so the order does not matter.
		AdRequests.requestExitAds(appContext, width, height, "", new NdCallbackListener<ExitAdResult>() {
			@Override
			public void callback(int code, ExitAdResult result) {
				// Old data is cleared only on a successful answer that has a list. After a failed
				// request, the stored data stays as it was.
				if (code == 0 && result != null && result.getAds() != null) {
					AdDataManager manager = AdDataManager.getInstance(appContext);
					manager.clearPauseAds();
					manager.clearPauseRanks();
					for (AdInfo ad : result.getAds()) {
						manager.savePauseAd(ad);
					}
					for (AdRankCache rank : result.getRanks()) {
						manager.savePauseRank(rank);
					}
				}
				// Runs whether or not the request succeeded, over whatever is stored by then.
				CacheCleaner.startPauseCleanup(appContext);
				DownloadTaskSyncer.startPauseSync(appContext);
			}
		});

		AdRequests.requestActivityAds(appContext, width, height, "", "", new NdCallbackListener<ActivityAdResult>() {
			@Override
			public void callback(int code, ActivityAdResult result) {
				if (code == 0 && result != null && result.getAds() != null) {
					AdDataManager manager = AdDataManager.getInstance(appContext);
					manager.clearStartAds();
					manager.clearStartActivities();
					for (StartAdItem ad : result.getAds()) {
						manager.saveStartAd(ad);
					}
					for (ActivityInfo activity : result.getActivityAds()) {
						manager.saveStartActivity(activity);
					}
					// The start screen reads these images from the cache.
					List<String> urls = manager.getImageUrls();
					for (String url : urls) {
						ImageLoader.getInstance().enqueue(url, PageCache.PageType.Start, null);
					}
					// Runs only on success and after the loop, with the same list that was just
					// queued.
					ImageLoader.getInstance().clearStaleImages(urls, PageCache.PageType.Start);
				}
			}
		});

		AdRequests.requestExitConfig(appContext, width, height, "", new NdCallbackListener<ExitConfigPage>() {
			@Override
			public void callback(int code, ExitConfigPage result) {
				if (code == 0 && result != null && result.getAds() != null) {
					AdDataManager manager = AdDataManager.getInstance(appContext);
					manager.clearExitAds();
					manager.clearExitRanks();
					for (ExitAdEntry ad : result.getAds()) {
						manager.saveExitAd(ad);
					}
					for (ExitRankEntry rank : result.getRanks()) {
						manager.saveExitRank(rank);
					}
				}
				CacheCleaner.startExitCleanup(appContext);
				DownloadTaskSyncer.startExitSync(appContext);
			}
		});
	}
}
