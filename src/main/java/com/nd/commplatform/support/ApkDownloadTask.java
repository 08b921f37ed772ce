/*
 * Starts a background download of one file and turns the service's numbered results back into
 * listener calls. startDownload wraps the listener in a result receiver bound to the calling
 * thread's handler, then passes the URL, target name, expected size, title and that receiver to
 * NdDownloadService. The receiver decodes result codes 1 to 4 into onStart, onProgress, onFinish
 * and onStatus, reading the values the sender puts in the Bundle.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.nd.commplatform.service.NdDownloadService;

public class ApkDownloadTask {
    private String url;
    private String fileName;
    private long fileSize;
    private String title;
    private DownloadResultReceiver receiver;

    public ApkDownloadTask(String url, String fileName, long fileSize, String title) {
        this.url = url;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.title = title;
    }

    /**
     * When a listener is given, this must run on a thread with a Looper, because new Handler()
     * binds to the calling thread and results are delivered there. Returns true in every case.
     */
    public boolean startDownload(Context context, DownloadEvents listener) {
        // With no listener the receiver field keeps its earlier value (null on a fresh task), so
        // the service has nothing to report to.
        if (listener != null)
            this.receiver = new DownloadResultReceiver(new Handler(), listener);

        NdDownloadService.startDownload(context, this.fileName, this.url, this.fileSize,
            this.receiver, this.title);
        return true;
    }

    final class DownloadResultReceiver extends ResultReceiver {
        private DownloadEvents listener;

        public DownloadResultReceiver(Handler handler, DownloadEvents listener) {
            super(handler);
            this.listener = listener;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // These codes and Bundle keys must match the ones RequestedDownload sends; any other
            // code is ignored.
            switch (resultCode) {
                // 下载开始
                case 1: {
                    listener.onStart();
                    break;
                }
                // 进度信息变化
                case 2: {
                    long downloadSize = resultData.getLong("DownloadSize");
                    long totalSize = resultData.getLong("FileSize");
                    listener.onProgress(downloadSize, totalSize);
                    break;
                }
                // 下载成功
                case 3: {
                    listener.onFinish();
                    break;
                }
                // 信息
                case 4: {
                    // The reason is a numeric status; for example, DownloadHelper sends 5 when the
                    // user cancels.
                    int reason = resultData.getInt("Reason");
                    listener.onStatus(reason);
                    break;
                }
                default: {
                    break;
                }
            }
        }

    }
}
