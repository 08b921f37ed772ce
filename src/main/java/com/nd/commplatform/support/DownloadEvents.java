/*
 * Declares event codes, state codes and map key names for downloads, along with the observer
 * callbacks for start, status with a reason code, byte progress and finish.
 */
package com.nd.commplatform.support;

public interface DownloadEvents {
	int EVENT_START = 1;
	int EVENT_PAUSE = 2;
	int EVENT_FINISH = 3;
	int EVENT_FAIL = 4;
	
	int STATE_IDLE = 0;
	int STATE_RUNNING = 1;
	int STATE_PAUSED = 2;
	int STATE_DONE = 3;
	int STATE_FAILED = 4;
	int STATE_CANCELLED = 5;
	
	String KEY_FILE_SIZE = "FileSize";
	String KEY_DOWNLOAD_SIZE = "DownloadSize";
	String KEY_REASON = "Reason";
	
	void onStart();
	void onStatus(int reason);
	void onProgress(long downloadSize, long fileSize);
	void onFinish();
}
