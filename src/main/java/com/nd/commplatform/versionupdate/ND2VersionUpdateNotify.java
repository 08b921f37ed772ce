/*
 * Handles the broadcast fired when a version-update notification is tapped. It reads the
 * notification id, download task id, finished flag and APK path from the intent, then cancels the
 * download task and the notification. When the download finished and the path is not blank, it
 * opens the package installer. Last, it drops the notification id from the shared pending-download
 * and task-id collections.
 */
package com.nd.commplatform.versionupdate;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.commplatform.support.ApkFileProvider;
import com.nd.commplatform.support.DownloadManager;
import com.nd.commplatform.support.SmartUpdateDownloader;

import java.io.File;

/**
 * 版本更新下载后的通知点击响应类
 */
public class ND2VersionUpdateNotify extends BroadcastReceiver {
	private Context context;

	@Override
	public void onReceive(Context ctx, Intent intent) {
		// The application context is used because an activity is started from a receiver;
		// FLAG_ACTIVITY_NEW_TASK is needed for the same reason.
		context = ctx.getApplicationContext();

		String action = intent.getAction();
		if (!action.equals("android.intent.nd.sns.commplatform.versionupdate.notify")) return;
		
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		int notifyId = 0;
		int taskId = 0;
		boolean isDownloadFinish = false;
		String appFilePath=null;
		try {
			notifyId = intent.getIntExtra("nd2snsNotifyId", 0);
			taskId = intent.getIntExtra("nd2snsSessionid", 0);
			isDownloadFinish = intent.getBooleanExtra("nd2downfinishFlag", false);
			appFilePath=intent.getStringExtra("nd2appFilePath");
		} catch (Exception e) {
			appFilePath = null;
		}
		// An id of 0 means the extra was absent, so nothing is cancelled or removed.
		if (notifyId == 0) return;

		// 取消更新通知
		DownloadManager.getInstance().cancel(taskId, null);
		
		nm.cancel(notifyId);
		
		if(isDownloadFinish && appFilePath!=null&&!appFilePath.trim().equals("".trim())){
		    Uri uri = ApkFileProvider.getUri(context, new File(appFilePath));
	        Intent i = new Intent(Intent.ACTION_VIEW);
	        // The read-URI grant lets the installer open the file through the provider URI.
	        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
	        i.setDataAndType(uri, "application/vnd.android.package-archive");
	        context.startActivity(i);
		}
		
		ND2VersionUpdateService.pendingDownloads.remove(notifyId);
		if (SmartUpdateDownloader.taskIds != null)
			SmartUpdateDownloader.taskIds.remove(Integer.valueOf(notifyId));
		System.gc();
	}
	
	
}
