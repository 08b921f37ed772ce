package com.nd.commplatform.support;

/**
 * 应用下载的回调
 */
public class AppDownloadListeners {

	/** DownloadRequest 的下载事件 */
	public interface DownloadCallback {
		/**
		 * Every callback carries taskId, so one listener can follow several downloads.
		 */
		void onSuccess(int taskId, int notifyId);

		void onComplete(int taskId, int length);

		void onProgress(int taskId, long current, long total);
	}

	/** 下载进度框的事件 */
	public interface ProgressListener {
		void onError(int taskId, int errorCode);

		void onProgress(int taskId, long current, long total);

		void onComplete(int taskId, int gameId);
	}
}
