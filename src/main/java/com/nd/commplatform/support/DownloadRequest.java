/*
 * Wraps one download through the shared DownloadManager. requestData stores the URL, target path,
 * context and both listeners, builds a fresh Downloader with its listeners, then starts the task
 * and returns the manager's task id. Each listener drops events whose task id differs from the
 * stored one. On success the task is cancelled in the manager, then 0 and the file path go to the
 * NdCallbackListener and success goes to the DownloadCallback. Error and failure events with a
 * nonzero status report -2. Progress and completion events go only to the DownloadCallback.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.util.Log;

import com.nd.commplatform.NdCallbackListener;

public class DownloadRequest {
	
	private final String logTag = "ND2DownApp";
	private final short errorCode = -2099;
	private Context context;
	/**
	 * Set from the manager's return value in startDownload. Every listener forwards only events
	 * carrying this id.
	 */
	private int taskId;
	
	private String fileUrl = null;
	private String savePath = null;
	
	private Downloader downloader;
	
	private AppDownloadListeners.DownloadCallback listener;
	private NdCallbackListener callback;
	/**
	 * Stays -1 until requestData runs. It is only passed back through listener.onSuccess.
	 */
	private int notifyId = -1;
	
	
	/**
	 * Replaces the downloader on each call. It must run before startDownload, which hands this
	 * downloader to the manager.
	 */
	private void registerListeners() {
		downloader = new Downloader();
		downloader.setOnSuccessListener(new Downloader.OnSuccessListener() {
			@Override
			public void onSuccess(int taskId, int value) {
				if (taskId == DownloadRequest.this.taskId) {
					// 完成
					DownloadRequest.this.onFinished(taskId);
					if (DownloadRequest.this.listener != null) {
						DownloadRequest.this.listener.onSuccess(taskId, DownloadRequest.this.notifyId);
					}
				}
			}
		});
		
		downloader.setErrorListener(new Downloader.ErrorListener() {
			@Override
			public void onError(int taskId, int status) {
				// Error and failure events with status 0 are dropped. Otherwise the callback receives
				// -2 with no path.
				if (status != 0 && taskId == DownloadRequest.this.taskId) {
					if (DownloadRequest.this.callback != null) {
						DownloadRequest.this.callback.callback(-2, null);
					}
				}
			}
		});
		
		downloader.setFailureListener(new Downloader.FailureListener() {
			@Override
			public void onFailure(int taskId, int status, Exception e) {
				// 失败
				if (taskId == DownloadRequest.this.taskId && status != 0) {
					if (DownloadRequest.this.callback != null) {
						DownloadRequest.this.callback.callback(-2, null);
					}
				}
			}
		});
		
		downloader.setCompleteListener(new Downloader.CompleteListener(){
			@Override
			public void onComplete(int taskId, int value) {
				if (taskId == DownloadRequest.this.taskId) {
					if (DownloadRequest.this.listener != null) {
						DownloadRequest.this.listener.onComplete(taskId, value);
					}
				}
			}
		});
		
		downloader.setByteProgressListener(new Downloader.ByteProgressListener() {
			@Override
			public void onProgress(int taskId, long current, long all) {
				if (taskId == DownloadRequest.this.taskId) {
					if (DownloadRequest.this.listener != null) {
						DownloadRequest.this.listener.onProgress(taskId, current, all);
					}
				}
			}
		});
	}
	
	/**
	 * The task is cancelled in the manager before the path for this.taskId is looked up and
	 * reported with code 0.
	 */
	private void onFinished(int taskId) {
		removeTask();
		if (callback != null) {
			callback.callback(0, DownloadManager.getInstance().getFilePath(this.taskId));
		}
	}
	
	/**
	 * Exceptions from cancel are printed and swallowed, so the success callbacks after it still
	 * run.
	 */
	private void removeTask() {
		try {
			DownloadManager.getInstance().cancel(taskId, downloader);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private int startDownload() {
		new DownloadStats();
		taskId = DownloadManager.getInstance().download(fileUrl, savePath, false, null , downloader, context);
		return taskId;
	}

	/**
	 * Listeners are registered before the download starts, so the downloader given to the manager
	 * already carries them.
	 */
	public int requestData(int notifyId, String fileUrl, String savePath, Context context, NdCallbackListener<String> callback, AppDownloadListeners.DownloadCallback listener) {
		this.notifyId = notifyId;
		this.fileUrl = fileUrl;
		this.savePath = savePath;
		this.context = context;
		this.callback = callback;
		this.listener = listener;
		
		registerListeners();
		Log.d("ND2DownApp", "begin request data!");
		return startDownload();
	}

}
