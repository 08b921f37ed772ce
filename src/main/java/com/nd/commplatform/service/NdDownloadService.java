package com.nd.commplatform.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.ResultReceiver;

import com.nd.commplatform.support.DownloadHelper;

/**
 * 应用下载服务：逻辑都在DownloadHelper中，这里只是它的Service外壳
 * <p>
 * Handles the actions com.nd.commplatform.download.start and .cancel; results go back through
 * the caller's ResultReceiver (1 start, 2 progress, 3 done, 4 status).
 */
public class NdDownloadService extends Service {

	private DownloadHelper helper;

	/**
	 * Static, so a download can start without a bound service instance.
	 */
	public static void startDownload(Context context, String fileName, String fileUrl, long fileSize,
			ResultReceiver receiver, String title) {
		DownloadHelper.startDownload(context, fileName, fileUrl, fileSize, receiver, title);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		helper = new DownloadHelper(this);
		helper.onCreate();
	}

	/**
	 * Where onStartCommand exists the system calls it instead of onStart, so this forward runs
	 * only on platforms without it.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		helper.onStart(intent, startId);
	}

	/**
	 * The helper's return value decides how the system restarts the service after it is killed.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return helper.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return helper.onBind(intent);
	}
}
