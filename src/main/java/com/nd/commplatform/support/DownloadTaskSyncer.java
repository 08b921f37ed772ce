package com.nd.commplatform.support;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues image downloads for ad entries that are not yet done, and keeps only the cached images of
 * the entries' URLs; one task of each kind runs at a time.
 */
public class DownloadTaskSyncer {
	private static PauseTaskSyncTask pauseSyncTask;
	private static ExitTaskSyncTask exitSyncTask;

	public static final void startPauseSync(Context context) {
		if (pauseSyncTask == null) {
			pauseSyncTask = new PauseTaskSyncTask(context);
			pauseSyncTask.execute();
		}
	}

	public static final void startExitSync(Context context) {
		if (exitSyncTask == null) {
			exitSyncTask = new ExitTaskSyncTask(context);
			exitSyncTask.execute();			
		}
	}
	
	static class PauseTaskSyncTask extends AsyncTask<Void, Void, Void> {
		private Context appContext;
		
		public PauseTaskSyncTask(Context appContext) {
			this.appContext = appContext;
		}

		@Override
		protected Void doInBackground(Void... params) {
			syncPauseTasks(appContext);
			appContext = null;
			pauseSyncTask = null;
			return null;
		}
	}
	
	static class ExitTaskSyncTask extends AsyncTask<Void, Void, Void> {
		private Context appContext;
		
		public ExitTaskSyncTask(Context appContext) {
			this.appContext = appContext;
		}

		@Override
		protected Void doInBackground(Void... params) {
			syncExitTasks(appContext);
			appContext = null;
			exitSyncTask = null;
			return null;
		}
	}
	
	/**
	 * Works on the pause ad list and saves images with the Pause page type.
	 */
	private static final void syncPauseTasks(final Context appContext) {
		final AdDataManager cache = AdDataManager.getInstance(appContext);
		
		List<AdInfo> pauseAdList = cache.getPauseAds();
		if (pauseAdList != null) {
			// The listener records each URL's download result back in the data store.
			ImageLoader.Listener loadListener = new ImageLoader.Listener() {
				@Override
				public void onComplete(String url, boolean ok) {
					cache.updatePauseAdImageDownloaded(url, ok);
				}
			};
			
			List<String> urlList = new ArrayList<String>();
			for (AdInfo info: pauseAdList) {
				if (info != null) {
					// Only entries not downloaded are queued, but the image of every non-empty URL is
					// kept.
					if (!info.isReady()) {
						ImageLoader.getInstance().enqueue(info.getImageUrl(), PageCache.PageType.Pause, loadListener);
					}
					if (!TextUtils.isEmpty(info.getImageUrl())) {
						urlList.add(info.getImageUrl());
					}
				}
			}
			
			ImageLoader.getInstance().clearStaleImages(urlList, PageCache.PageType.Pause);
		}
	}
	
	/**
	 * Works on the exit ad list and saves images with the Exit page type; entries not yet visible
	 * are queued.
	 */
	private static final void syncExitTasks(final Context appContext) {
		final AdDataManager cache = AdDataManager.getInstance(appContext);
		
		List<ExitAdEntry> exitAdList = cache.getExitAdsAll();
		if (exitAdList != null) {
			ImageLoader.Listener loadListener = new ImageLoader.Listener() {
				@Override
				public void onComplete(String url, boolean ok) {
					cache.updateExitAdImageDownloaded(url, ok);
				}
			};
			
			List<String> urlList = new ArrayList<String>();
			for (ExitAdEntry info: exitAdList) {
				if (info != null) {
					if (!info.isVisible()) {
						ImageLoader.getInstance().enqueue(info.getImageUrl(), PageCache.PageType.Exit, loadListener);
					}
					if (!TextUtils.isEmpty(info.getImageUrl())) {
						urlList.add(info.getImageUrl());
					}
				}
			}
			
			ImageLoader.getInstance().clearStaleImages(urlList, PageCache.PageType.Exit);
		}
	}
}
