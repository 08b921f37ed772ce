/*
 * Wraps one download. start() builds a Downloader whose four listeners are one adapter, submits it
 * to DownloadManager and keeps the returned task id. The adapter forwards an event only when its
 * task id matches the stored id, turning it into a DownloadCallback call keyed by url. After a
 * success it cancels the task in the manager together with its downloader.
 */
package com.nd.commplatform.support;

import android.content.Context;

public class DownloadTask {

	private Context context;

	private String url;

	private String savePath;

	/**
	 * Stays 0 until start() stores the manager's id, and events for any other id are dropped.
	 */
	private int taskId = 0;

	private DownloadCallback listener;

	private Downloader downloader;

	private DownloadTaskListener callbackAdapter;

	public DownloadTask(Context context, String url, String savePath) {
		this.context = context;
		this.url = url;
		this.savePath = savePath;
	}

	/**
	 * Cancels by id alone, passing no downloader, and prints any exception instead of throwing it.
	 */
	public static void cancelTask(int taskId) {
		try {
			DownloadManager.getInstance().cancel(taskId, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void cancelWithDownloader(int taskId) {
		try {
			DownloadManager.getInstance().cancel(taskId, downloader);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public int start() {

		downloader = new Downloader();

		callbackAdapter = new DownloadTaskListener();

		downloader.setErrorListener(callbackAdapter);

		downloader.setFailureListener(callbackAdapter);

		downloader.setOnSuccessListener(callbackAdapter);

		downloader.setByteProgressListener(callbackAdapter);

		taskId = DownloadManager.getInstance().download(url, savePath,
				false, null, downloader, context);

		return taskId;
	}

	/**
	 * May be set before or after start(), because the adapter reads this field at each event; a
	 * null listener drops events.
	 */
	public void setListener(DownloadCallback listener) {

		this.listener = listener;
	}

	final class DownloadTaskListener implements Downloader.ErrorListener,
			Downloader.OnSuccessListener, Downloader.FailureListener,
			Downloader.ByteProgressListener {

		@Override
		public void onError(int taskId, int status) {

			// A status of 0 is not reported as a failure.
			if (status != 0) {
				if (taskId == DownloadTask.this.taskId) {
					if (null != listener) {
						listener.onFailed(DownloadTask.this.url);
					}
				}
			}
		}

		@Override
		public void onFailure(int taskId, int status, Exception error) {

			if (taskId == DownloadTask.this.taskId) {
				// Unlike onError, this checks the id before the status; a status of 0 is again not
				// reported as a failure.
				if (status != 0 && null != listener)
					listener.onFailed(DownloadTask.this.url);
			}
		}

		@Override
		public void onProgress(int taskId, long currentSize, long totalSize) {

			if (taskId == DownloadTask.this.taskId) {
				if (null != listener) {
					listener.onProgress(DownloadTask.this.url, currentSize,
							totalSize);
				}
			}
		}

		@Override
		public void onSuccess(int taskId, int length) {

			if (taskId == DownloadTask.this.taskId) {
				if (null != listener) {
					listener.onSuccess(DownloadTask.this.url,
							DownloadTask.this.savePath);
				}

				// Cancels with the downloader only after the listener has been told of the
				// success.
				cancelWithDownloader(DownloadTask.this.taskId);
			}
		}

	}

}
