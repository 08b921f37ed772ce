/*
 * Downloads an incremental update in two stages for a service and reports progress in a
 * notification. The constructor reads the update JSON and other extras from the start intent,
 * cancels any old notification for taskKey, builds the notification view and creates a main-looper
 * handler. startDownload first fetches the manifest file. When it succeeds, that task is cancelled
 * in the manager and the patch task starts; when the patch succeeds it is cancelled too and
 * onFullDone is called. Both stages post messages through sendProgress, with arg1 as the state and
 * arg2 as the overall percent; the handler turns these into notification updates, and state -1
 * stops the service. The static taskIds map keeps the current manager task id for each taskKey so
 * cancelTask can stop whichever stage is running.
 */
package com.nd.commplatform.support;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.nd.commplatform.entry.NdSmartUpdateInfo;
import com.nd.commplatform.versionupdate.ND2VersionUpdateNotify;
import com.nd.commplatform.versionupdate.ND2VersionUpdateService;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartUpdateDownloader {

	private NotificationManager notificationManager;
	private RemoteViews notifyView;

	/**
	 * The service start id. It is put into the notification intent extras.
	 */
	private int startId;
	private Handler handler;
	/**
	 * Equal to taskKey. It serves as the notification id and as the PendingIntent request code.
	 */
	private int notifyId;
	private Context context;
	private Context appContext;
	private ND2VersionUpdateService service;
	private Notification notification;
	private PatchTask patchTask;
	private ManifestTask manifestTask;
	private long downloadedSize;
	/**
	 * Taken from the parsed update info when present, otherwise from the intent's "size" extra,
	 * which defaults to -1. A negative value shows only the downloaded size.
	 */
	private long updateSize;
	private String updateFolder;
	private String version;
	private String downloadUrl = null;
	private NdSmartUpdateInfo updateInfo;
	private Intent intent;
	private String apkPath = null;
	/**
	 * Manager task id of the current stage: first the manifest, then the patch. The handler uses
	 * it to decide whether to keep the notification.
	 */
	private int sessionId;
	private String appName;
	private int taskKey;
	/**
	 * Static, so it is shared by every instance and keyed by taskKey.
	 */
	public static HashMap<Integer, Integer> taskIds = new HashMap<Integer, Integer>();

	/**
	 * The URL is read from updateInfo when the object is built. It is only built after the
	 * manifest stage succeeds.
	 */
	class PatchTask {
		private String localPath;
		private Downloader downloader;
		private int taskId;
		private String url = updateInfo.getIncrementalFileUrl();

		public String getLocalPath() {
			return localPath;
		}

		public PatchTask() {
			// Saved as <package>_<version>_patch.zip inside updateFolder, with parent folders
			// created first.
			String fileName = appContext.getPackageName() + "_" + version + "_patch.zip";
			File file = new File(updateFolder, fileName);
			file.getAbsoluteFile().getParentFile().mkdirs();
			localPath = file.getAbsolutePath();
			setupListeners();
		}

		private void setupListeners() {
			downloader = new Downloader();
			downloader.setOnSuccessListener(new Downloader.OnSuccessListener() {
				@Override
				public void onSuccess(int taskId, int length) {
					if (taskId == PatchTask.this.taskId) {
						// 完成
						finishDownload(taskId, downloader);
					}
				}
			});

			downloader.setErrorListener(new Downloader.ErrorListener() {
				@Override
				public void onError(int taskId, int status) {
					if (status != 0 && taskId == PatchTask.this.taskId) {
						sendProgress(-1, 0);
					}
				}
			});

			downloader.setFailureListener(new Downloader.FailureListener() {
				@Override
				public void onFailure(int taskId, int status, Exception e) {
					if (taskId == PatchTask.this.taskId) {
						// 下载失败
						if (status != 0) {
							sendProgress(-1, 0);
							return;
						}
					}
				}
			});
			downloader.setPercentListener(new Downloader.PercentListener() {
				@Override
				public void onPercent(int taskId, int percent) {
					if (taskId == PatchTask.this.taskId) {
						sendProgress(1, calcPercent(percent));
					}
				}
			});
		}

		/**
		 * The overall percent counts the manifest as already done. For example, manifest 200,
		 * patch 800, total 1000 and patch at 50% give 400 + 200 = 600, which is 60. It returns 0
		 * if either size is zero, which avoids dividing by zero.
		 */
		private int calcPercent(int percent) {
			if (updateInfo.getIncrementalFileSize() == 0 || updateInfo.getUpdateSize() == 0) {
				return 0;
			} else {
				// Done in long, since size*100 passes the int range for sizes above 21 MB.
				long downloadedSize = (long) updateInfo.getIncrementalFileSize() * percent / 100 + updateInfo.getLowFilelistSize();
				return (int) (100 * downloadedSize / updateInfo.getUpdateSize());
			}
		}

		public int start() {
			int taskId = DownloadManager.getInstance().download(url, localPath, false, null, downloader, appContext);
			this.taskId = taskId;
			sendProgress(1, 0);
			return taskId;
		}

	}

	/**
	 * The first stage. Its success hands control to the patch stage.
	 */
	class ManifestTask {
		private String localPath;
		private Downloader downloader;
		private int taskId;
		private String url = updateInfo.getLowFilelistUrl();

		public String getLocalPath() {
			return localPath;
		}

		public ManifestTask() {
			// Saved as <package>_<version>_manifest.zip inside updateFolder.
			String fileName = appContext.getPackageName() + "_" + version + "_manifest.zip";
			File file = new File(updateFolder, fileName);
			file.getAbsoluteFile().getParentFile().mkdirs();
			localPath = file.getAbsolutePath();
			setupListeners();
		}

		private void setupListeners() {
			downloader = new Downloader();
			downloader.setOnSuccessListener(new Downloader.OnSuccessListener() {
				@Override
				public void onSuccess(int taskId, int length) {

					if (taskId == ManifestTask.this.taskId) {
						// 完成
						sendProgress(1, calcPercent(100));
						attachPatchTask(taskId, downloader);
					}
				}
			});

			downloader.setErrorListener(new Downloader.ErrorListener() {
				@Override
				public void onError(int taskId, int status) {
					if (status != 0 && taskId == ManifestTask.this.taskId) {
						sendProgress(-1, 0);
					}
				}
			});

			downloader.setFailureListener(new Downloader.FailureListener() {
				@Override
				public void onFailure(int taskId, int status, Exception e) {
					if (taskId == ManifestTask.this.taskId) {
						// 下载失败
						if (status != 0) {
							sendProgress(-1, 0);
							return;
						}
					}
				}
			});
			downloader.setPercentListener(new Downloader.PercentListener() {
				@Override
				public void onPercent(int taskId, int percent) {
					if (taskId == ManifestTask.this.taskId) {
						sendProgress(1, calcPercent(percent));
					}
				}
			});
		}

		/**
		 * Gives the manifest's share of the total. For example, manifest 200, total 1000 and 50%
		 * give 100, which is 10.
		 */
		private int calcPercent(int percent) {
			if (updateInfo.getLowFilelistSize() == 0 || updateInfo.getUpdateSize() == 0) {
				return 0;
			} else {
				long downloadedSize = (long) updateInfo.getLowFilelistSize() * percent / 100;
				return (int) (100 * downloadedSize / updateInfo.getUpdateSize());
			}
		}

		public int start() {
			int taskId = DownloadManager.getInstance().download(url, localPath, false, null, downloader, appContext);
			this.taskId = taskId;
			sendProgress(1, 0);
			return taskId;
		}

	}

	/**
	 * State 1 means progress and -1 means failure. Messages go to the main looper, so notification
	 * work runs on the main thread whichever thread the listener uses.
	 */
	private void sendProgress(int state, int percent) {
		Message msg = handler.obtainMessage();
		msg.arg1 = state;
		msg.arg2 = percent;
		handler.sendMessage(msg);
	}

	/**
	 * Errors from cancelling the finished manifest task are swallowed so the patch still starts,
	 * and sessionId moves to the patch task's id.
	 */
	private void attachPatchTask(int taskId, Downloader downloader) {
		try {
			DownloadManager.getInstance().cancel(taskId, downloader);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sessionId = startPatchTask();
	}

	private void finishDownload(int taskId, Downloader downloader) {
		try {
			DownloadManager.getInstance().cancel(taskId, downloader);
		} catch (Exception e) {
			e.printStackTrace();
		}
		onFullDone();
	}

	/**
	 * Built once and cached; later calls return the same view. The time text shows the time of day
	 * if it is today, otherwise the date.
	 */
	private RemoteViews buildNotifyView(Context context) {
		if (notifyView == null) {
			notifyView = new RemoteViews(context.getPackageName(), ResourceIds.LayoutIds.downloadNotification);
			notifyView.setTextViewText(ResourceIds.ViewIds.titleText, context.getString(ResourceIds.StringIds.downloadingTitle, appName == null ? "" : appName));

			notifyView.setViewVisibility(ResourceIds.ViewIds.sizeText, View.GONE);
			notifyView.setProgressBar(ResourceIds.ViewIds.progressBar, 100, 0, false);

			long time = System.currentTimeMillis();
			String dateStr = null, timeStr = null;
			Date date = new Date(time);
			if (DateUtils.isToday(time)) {
				timeStr = android.text.format.DateFormat.getTimeFormat(context).format(date);
				dateStr = timeStr;
			} else {
				dateStr = android.text.format.DateFormat.getDateFormat(context).format(date);
			}
			notifyView.setTextViewText(ResourceIds.ViewIds.timeText, dateStr);
		}
		return notifyView;
	}

	/**
	 * With no known total (updateSize < 0), only the downloaded size is shown; otherwise
	 * "downloaded of total".
	 */
	private void updateNotifyText(Context context) {
		String percentDetail;
		if (updateSize < 0) {
			percentDetail = String.format(context.getString(ResourceIds.StringIds.downloadedSize), DeviceUtil.formatSize(downloadedSize));
		} else {
			percentDetail = String.format(context.getString(ResourceIds.StringIds.downloadedOfTotal), DeviceUtil.formatSize(downloadedSize), DeviceUtil.formatSize(updateSize));
		}
		notifyView.setViewVisibility(ResourceIds.ViewIds.sizeText, View.VISIBLE);
		notifyView.setTextViewText(ResourceIds.ViewIds.sizeText, percentDetail);
	}

	private void onFullDone() {
	}
	
	private void onPatchDone() {
	}

	/**
	 * If the JSON fails to parse, updateInfo stays null and startDownload later returns -1.
	 */
	public SmartUpdateDownloader(Context context, ND2VersionUpdateService service, int startId, Intent intent, int taskKey) {
		this.appContext = context.getApplicationContext();
		this.taskKey = taskKey;
		String updateJson = intent.getStringExtra("SmartUpdate");
		try {
			JSONObject jsonObject = new JSONObject(updateJson);
			updateInfo = new NdSmartUpdateInfo(jsonObject);
		} catch (JSONException e) {
		}
		updateFolder = intent.getStringExtra("UpdateFolder");
		version = intent.getStringExtra("version");

		downloadUrl = intent.getStringExtra("url");
		apkPath = intent.getStringExtra("sdCardPath");
		appName = intent.getStringExtra("name");
		updateSize = intent.getLongExtra("size", -1L);
		updateSize = updateInfo != null ? updateInfo.getUpdateSize() : updateSize;
		this.context = service.getApplicationContext();
		notification = NotificationHelper.builder(this.context).build();
		this.notifyId = taskKey;

		this.startId = startId;
		Log.d("ND2VersionUpdateAct's serviceId", String.valueOf(this.startId));
		this.service = service;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears any notification left under this key before the new view is built.
		notificationManager.cancel(taskKey);
		buildNotifyView(context);
		getHandler();
	}
	
	/**
	 * Created once on the main looper and then reused.
	 */
	private Handler getHandler() {
		if (handler != null) {
			return handler;
		}
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				int state = msg.arg1;
				if (state == 1) {
					// Converts the percent back into bytes for the size text: total 1000 at 60
					// gives 600.
					downloadedSize = updateSize * msg.arg2 / 100;

					updateNotifyText(context);
					notifyView.setProgressBar(ResourceIds.ViewIds.progressBar, 100, msg.arg2, false);
					updateNotification();
					// When the manager no longer has the current task, the notification is removed
					// instead of posted.
					if (DownloadManager.getInstance().getTask(sessionId) == null) {
						notificationManager.cancel(notifyId);
					} else {
						notificationManager.notify(notifyId, notification);
					}
				} else if (state == -1) {
					notificationManager.cancel(notifyId);
					Log.d("ND2VersionUpdateAct", "stop service");
					if (service != null) {
						service.stopSelf();
					}
				} else if (state == 2) {
					notifyView.setTextViewText(ResourceIds.ViewIds.titleText,
							context.getString(ResourceIds.StringIds.downloadFinishedTitle, appName == null ? "" : appName));
					notifyView.setProgressBar(ResourceIds.ViewIds.progressBar, 100, 100, false);
					notifyView.setViewVisibility(ResourceIds.ViewIds.sizeText, View.GONE);
					updateNotification();

					intent.putExtra("nd2snsNotifyId", notifyId);
					intent.putExtra("nd2snsSessionid", sessionId);
					intent.putExtra("nd2downfinishFlag", true);
					intent.putExtra("nd2startId", startId);
					intent.putExtra("nd2appFilePath", apkPath);
					notification.contentIntent = PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					notification.icon = android.R.drawable.stat_sys_download_done;
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notificationManager.notify(notifyId, notification);
				}
			}
		};
		return handler;
	}

	/**
	 * Creates the broadcast intent once and refreshes its extras with the finish flag set to
	 * false. FLAG_UPDATE_CURRENT makes the PendingIntent with the same request code carry these
	 * new extras.
	 */
	private void updateNotification() {
		if (intent == null) {
			intent = new Intent(context, ND2VersionUpdateNotify.class);
		}
		intent.setAction("android.intent.nd.sns.commplatform.versionupdate.notify");
		intent.putExtra("nd2snsNotifyId", notifyId);
		intent.putExtra("nd2snsSessionid", sessionId);
		intent.putExtra("nd2downfinishFlag", false);
		intent.putExtra("nd2startId", startId);
		notification.contentIntent = PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		notification.contentView = notifyView;
		notification.icon = android.R.drawable.stat_sys_download;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
	}

	/**
	 * The manifest task's id is recorded under taskKey, so cancelTask can reach it.
	 */
	private int startManifestTask() {
		manifestTask = new ManifestTask();
		final int taskId = manifestTask.start();
		if (taskIds != null) {
			taskIds.put(taskKey, taskId);
		}
		return taskId;
	}

	private int startPatchTask() {
		patchTask = new PatchTask();
		final int taskId = patchTask.start();
		if (taskIds != null) {
			taskIds.put(taskKey, taskId);
		}
		return taskId;
	}

	/**
	 * <p>
	 * 开始下载 有错误码信息
	 * 
	 * @return 0 成功，-1 没有更新信息
	 */
	public int startDownload() {
		
		if (updateInfo == null) {
			return -1;
		}
		
		sessionId = startManifestTask();
		return 0;
	}
	
	/**
	 * <p>取消正在下载的任务
	 */
	public void cancelTask() {
		Log.d("cancelPreDown", String.valueOf(taskKey));
		// A task is cancelled only when the map has a nonzero id for taskKey. The cancel is passed
		// a null downloader.
		if (taskIds != null && !taskIds.isEmpty() && taskIds.get(taskKey) != null && taskIds.get(taskKey) != 0) {
			final int taskId = taskIds.get(taskKey);
			DownloadManager.getInstance().cancel(taskId, null);
		}
	}

}
