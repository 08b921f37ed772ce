/*
 * Runs, on AsyncTask background threads, a pass over the cached pause-page and exit-page ad
 * entries that resets each list's installed flags and sets them again for every entry whose target
 * app PackageChecker reports as installed. Each start method launches its task only when its
 * static field holds no task. The task clears that field when its work ends, so a later call can
 * start another pass.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

/**
 * 此类用于清理过期的本地缓存数据
 * 
 * 其中最主要的工作就是清理过期的暂停页活动
 * 以及过期的退出页活动
 *
 */
public class CacheCleaner {
	private static PausePageCleanTask pauseCleanupTask;
	private static ExitPageCleanTask exitCleanupTask;

	public static final void startPauseCleanup(Context context) {
		// A call made while a pass of the same kind is still held here is dropped, so at most one
		// pause task runs at a time.
		if (pauseCleanupTask == null) {
			pauseCleanupTask = new PausePageCleanTask(context);
			pauseCleanupTask.execute();
		}
	}

	public static final void startExitCleanup(Context context) {
		if (exitCleanupTask == null) {
			exitCleanupTask = new ExitPageCleanTask(context);
			exitCleanupTask.execute();			
		}
	}
	
	static class PausePageCleanTask extends AsyncTask<Void, Void, Void> {
		private Context appContext;
		
		public PausePageCleanTask(Context appContext) {
			this.appContext = appContext;
		}

		@Override
		protected Void doInBackground(Void... params) {
			cleanPauseEntries(appContext);
			appContext = null;
			// Clearing the shared field from the worker lets the next startPauseCleanup call
			// create a new task.
			pauseCleanupTask = null;
			return null;
		}
	}
	
	static class ExitPageCleanTask extends AsyncTask<Void, Void, Void> {
		private Context appContext;
		
		public ExitPageCleanTask(Context appContext) {
			this.appContext = appContext;
		}

		@Override
		protected Void doInBackground(Void... params) {
			cleanExitEntries(appContext);
			appContext = null;
			exitCleanupTask = null;
			return null;
		}
	}
	
	/**
	 * 清理过期的暂停页
	 * @param appContext
	 */
	private static final void cleanPauseEntries(Context appContext) {
		AdDataManager cache = AdDataManager.getInstance(appContext);
		
		List<AdInfo> pauseAdList = cache.getPendingPauseAds();
		if (pauseAdList != null) {
			// The list is read before the installed flags are reset, so the loop still has the old entries.
			cache.resetPauseAdsInstalled();
			
			for (AdInfo info: pauseAdList) {
				String identifier = info.getTargetAppIdentifier();
				boolean installed = PackageChecker.isPackageInstalled(appContext, identifier);
				// Entries whose app is not installed are not written, so they keep the value the
				// reset gave them.
				if (installed) {
					cache.updatePauseAdInstalled(identifier, installed);
				}
			}
		}
	}
	
	/**
	 * 清理过期的退出页
	 * @param appContext
	 */
	private static final void cleanExitEntries(Context appContext) {
		AdDataManager cache = AdDataManager.getInstance(appContext);
		List<ExitAdEntry> exitAdList = cache.getExitAds();
		if (exitAdList != null) {
			// Same order as the pause pass: the exit list is fetched before the reset, then only
			// installed targets are written back.
			cache.resetExitAdsInstalled();
			
			for (ExitAdEntry info: exitAdList) {
				String identifier = info.getTargetAppIdentifier();
				boolean installed = PackageChecker.isPackageInstalled(appContext, identifier);
				if (installed) {
					cache.updateExitAdInstalled(identifier, installed);
				}
			}
		}
	}
}
