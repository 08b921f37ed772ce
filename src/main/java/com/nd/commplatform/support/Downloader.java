package com.nd.commplatform.support;

/**
 * 一次下载（或请求）的各类回调。id 为 DownloadManager 返回的任务号。
 */
public class Downloader {

	/**
	 * length is the byte count of the reply or the file.
	 */
	public interface OnSuccessListener {
		void onSuccess(int id, int length);
	}

	/** status 为 HTTP 状态码；0 表示已取消 */
	public interface ErrorListener {
		void onError(int id, int status);
	}

	/** status 非 0 为出错；0 表示已取消 */
	public interface FailureListener {
		void onFailure(int id, int status, Exception e);
	}

	public interface CompleteListener {
		void onComplete(int id, int length);
	}

	public interface ByteProgressListener {
		void onProgress(int id, long current, long total);
	}

	public interface PercentListener {
		void onPercent(int id, int percent);
	}

	/**
	 * One listener of each kind. addListener and the setters both replace the listener, so calling
	 * addListener twice keeps only the second. The fields are package-private, so the manager in
	 * this package can read them.
	 */
	OnSuccessListener successListener;
	ErrorListener errorListener;
	FailureListener failureListener;
	CompleteListener completeListener;
	ByteProgressListener byteProgressListener;
	PercentListener percentListener;

	public void addListener(OnSuccessListener listener) {
		successListener = listener;
	}

	public void addListener(ErrorListener listener) {
		errorListener = listener;
	}

	public void addListener(FailureListener listener) {
		failureListener = listener;
	}

	public void setOnSuccessListener(OnSuccessListener listener) {
		successListener = listener;
	}

	public void setErrorListener(ErrorListener listener) {
		errorListener = listener;
	}

	public void setFailureListener(FailureListener listener) {
		failureListener = listener;
	}

	public void setCompleteListener(CompleteListener listener) {
		completeListener = listener;
	}

	public void setByteProgressListener(ByteProgressListener listener) {
		byteProgressListener = listener;
	}

	public void setPercentListener(PercentListener listener) {
		percentListener = listener;
	}
}
