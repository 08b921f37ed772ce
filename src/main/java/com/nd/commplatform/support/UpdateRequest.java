package com.nd.commplatform.support;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.nd.commplatform.versionupdate.ND2VersionUpdateNotify;
import com.nd.commplatform.versionupdate.ND2VersionUpdateService;

import java.io.File;
import java.util.Date;

/**
 * 整包更新：把安装包下载到sdCardPath，通知栏显示进度，下载完成后点击通知安装
 * <p>
 * While downloading, a click on the notification goes to ND2VersionUpdateNotify, which cancels the
 * download. The finished notification opens the installer itself: from API 31 an activity may
 * not be started from a receiver that a notification click reached.
 */
public class UpdateRequest {

	private Service service;

	private int taskId;

	private int notifyId;

	private String name;

	private long size;

	private RemoteViews views;

	private Notification notification;

	private NotificationManager manager;

	/**
	 * 开始下载，返回DownloadManager的任务ID；下载结束（成功或失败）后停止服务的这次启动
	 */
	public int download(String url, final String sdCardPath, String name, int size, int notifyId,
			final int startId, Service service) {
		this.service = service;
		this.notifyId = notifyId;
		this.name = name;
		this.size = size;
		manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = NotificationHelper.builder(service).build();
		views = new RemoteViews(service.getPackageName(), ResourceIds.LayoutIds.downloadNotification);
		views.setTextViewText(ResourceIds.ViewIds.titleText, service.getString(ResourceIds.StringIds.downloadingTitle, name));
		views.setTextViewText(ResourceIds.ViewIds.timeText, android.text.format.DateFormat.getTimeFormat(service).format(new Date()));

		Downloader downloader = new Downloader();
		downloader.setByteProgressListener(new Downloader.ByteProgressListener() {
			@Override
			public void onProgress(int id, long current, long total) {
				// Only events for this request's task move the notification.
				if (id == taskId) {
					showProgress(current, total);
				}
			}
		});
		downloader.setOnSuccessListener(new Downloader.OnSuccessListener() {
			@Override
			public void onSuccess(int id, int length) {
				if (id == taskId) {
					showFinished(sdCardPath);
					ND2VersionUpdateService.stopServiceSafely(UpdateRequest.this.service, startId);
				}
			}
		});
		downloader.setErrorListener(new Downloader.ErrorListener() {
			@Override
			public void onError(int id, int status) {
				// A status of 0 leaves the notification and the service alone. Any other status
				// removes the notification and stops this start of the service.
				if (id == taskId && status != 0) {
					manager.cancel(UpdateRequest.this.notifyId);
					ND2VersionUpdateService.stopServiceSafely(UpdateRequest.this.service, startId);
				}
			}
		});
		downloader.setFailureListener(new Downloader.FailureListener() {
			@Override
			public void onFailure(int id, int status, Exception e) {
				if (id == taskId && status != 0) {
					manager.cancel(UpdateRequest.this.notifyId);
					ND2VersionUpdateService.stopServiceSafely(UpdateRequest.this.service, startId);
				}
			}
		});
		taskId = DownloadManager.getInstance().download(url, sdCardPath, false, null, downloader, service);
		return taskId;
	}

	/**
	 * Without a length from the server the size given is the total; if that is not above 0 either,
	 * only the downloaded amount is shown.
	 */
	private void showProgress(long current, long total) {
		// For example, 512 KB of 2048 KB gives a bar at 25. Without a server length, a size of
		// 2048 KB gives the same result.
		if (total <= 0) {
			total = size;
		}
		String sizeText = total > 0
				? service.getString(ResourceIds.StringIds.downloadedOfTotal, DeviceUtil.formatSize(current), DeviceUtil.formatSize(total))
				: service.getString(ResourceIds.StringIds.downloadedSize, DeviceUtil.formatSize(current));
		views.setTextViewText(ResourceIds.ViewIds.sizeText, sizeText);
		// Because current is a long, current * 100 cannot overflow for real file sizes, and the
		// bar stays within 0 to 100 while current does not exceed total.
		views.setProgressBar(ResourceIds.ViewIds.progressBar, 100, total > 0 ? (int) (current * 100 / total) : 0, false);
		Intent intent = new Intent(service, ND2VersionUpdateNotify.class);
		intent.setAction("android.intent.nd.sns.commplatform.versionupdate.notify");
		intent.putExtra("nd2snsNotifyId", notifyId);
		intent.putExtra("nd2snsSessionid", taskId);
		intent.putExtra("nd2downfinishFlag", false);
		// notifyId is the request code, so each download keeps its own PendingIntent.
		// FLAG_UPDATE_CURRENT replaces the extras, and FLAG_IMMUTABLE is required from API 31.
		show(PendingIntent.getBroadcast(service, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE),
				android.R.drawable.stat_sys_download);
	}

	private void showFinished(String apkPath) {
		views.setTextViewText(ResourceIds.ViewIds.titleText, service.getString(ResourceIds.StringIds.downloadFinishedTitle, name));
		views.setProgressBar(ResourceIds.ViewIds.progressBar, 100, 100, false);
		views.setViewVisibility(ResourceIds.ViewIds.sizeText, View.GONE);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The installer needs a new task because it is started outside an activity. It also needs
		// read permission on the provider URI.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(ApkFileProvider.getUri(service, new File(apkPath)), "application/vnd.android.package-archive");
		show(PendingIntent.getActivity(service, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE),
				android.R.drawable.stat_sys_download_done);
	}

	private void show(PendingIntent contentIntent, int icon) {
		notification.contentView = views;
		notification.contentIntent = contentIntent;
		notification.icon = icon;
		// The notification is dismissed when clicked.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		manager.notify(notifyId, notification);
	}
}
