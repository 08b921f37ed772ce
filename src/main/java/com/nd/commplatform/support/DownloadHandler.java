package com.nd.commplatform.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.commplatform.NdCallbackListener;

import java.io.File;

/**
 * 支付页面中的应用下载（PATH_PREFIX + "DownApp"?Url=...&Name=...）：带进度框下载，完成后安装
 */
public class DownloadHandler {

	/**
	 * Kept in a field so the callbacks created below can read the id assigned when requestData
	 * returns. A handler remembers only its latest download.
	 */
	private int taskId;

	/**
	 * Returns false, leaving the URL to the page, when it names no file to download.
	 */
	public boolean handle(WebPayView view, final Context context, String url) {
		Uri uri = Uri.parse(url);
		String fileUrl = uri.getQueryParameter("Url");
		if (fileUrl == null || fileUrl.length() == 0) {
			return false;
		}
		String name = uri.getQueryParameter("Name");
		if (name == null || name.length() == 0) {
			// Without Name, the last path segment of the file URL becomes the name.
			name = Uri.parse(fileUrl).getLastPathSegment();
		}
		// Prefers the external cache and falls back to the internal cache when external storage is
		// unavailable.
		File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir()
				: context.getCacheDir();
		// ".apk" is always appended, so Name=game saves to game.apk.
		String savePath = new File(dir, name + ".apk").getPath();

		final DownloadProgressDialog dialog = new DownloadProgressDialog(name, context);
		final AppDownloadListeners.ProgressListener progress = dialog.getProgressListener();
		taskId = new DownloadRequest().requestData(-1, fileUrl, savePath, context,
				new NdCallbackListener<String>() {
					@Override
					public void callback(int code, String path) {
						// A non-zero code goes to the dialog's progress listener, and the dialog
						// is not dismissed.
						if (code != 0) {
							progress.onError(taskId, code);
							return;
						}
						dialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// NEW_TASK is required because context may not be an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(Uri.fromFile(new File(path)),
								"application/vnd.android.package-archive");
						context.startActivity(intent);
					}
				}, new AppDownloadListeners.DownloadCallback() {
					public void onSuccess(int id, int notifyId) {
					}

					public void onComplete(int id, int length) {
						progress.onComplete(id, -1);
					}

					public void onProgress(int id, long current, long total) {
						progress.onProgress(id, current, total);
					}
				});
		dialog.setCancelCallback(new DownloadProgressDialog.CancelCallback() {
			public void onCancel() {
				// Cancels through the shared manager with the stored id. No downloader is passed.
				DownloadManager.getInstance().cancel(taskId, null);
			}
		});
		dialog.show();
		return true;
	}
}
