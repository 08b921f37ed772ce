/*
 * Background service that starts an update download each time it is started with an intent.
 * onStart saves the URL, path, name, size and notification id into fields and initialises the
 * platform. It then either runs a SmartUpdateDownloader or, for a plain download, cancels the task
 * already recorded for that notification id and queues an UpdateRequest. Both paths do the real
 * work in a main-looper handler. The plain path records notification id to task id in the static
 * pendingDownloads map, which the notification receiver later clears, and resumeDownload replays
 * that path from the saved fields.
 */
package com.nd.commplatform.versionupdate;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.support.DownloadManager;
import com.nd.commplatform.support.SmartUpdateDownloader;
import com.nd.commplatform.support.UpdateRequest;
import com.nd.commplatform.entry.NdAppInfo;

import java.util.HashMap;

/**
 * 启动一个后台的版本更新下载服务
 */
public class ND2VersionUpdateService extends Service {
    /**
     * Shared lock so that stopSelfResult calls made through stopServiceSafely run one at a time.
     */
    static final Object LOCK = new Object();
    
    private String downloadUrl;
    private String sdCardPath;
    private String fileName;
    private long fileSize;
    private int notifyId;
    private int startId;
    private Handler handler;
    
    private static SmartUpdateDownloader currentDownload;
    public static HashMap<Integer, Integer> pendingDownloads = new HashMap<Integer, Integer>();

    public static void stopServiceSafely(Service service, int startId) {
        synchronized (LOCK) {
            try {
                // stopSelfResult stops the service only if startId is the latest start id, so an
                // older download finishing does not stop a newer one; any exception is swallowed.
                service.stopSelfResult(startId);
            } catch (Exception e) {
            }
        }
    }
    
    private void cancelPreDownload(Context ctx, int notifyId) {
        Log.d("cancelPreDown", String.valueOf(notifyId));
        // Cancels only when the map holds a non-zero task id for this notification; an absent
        // entry or a stored 0 is left alone.
        if (pendingDownloads != null && ! pendingDownloads.isEmpty()
                && pendingDownloads.get(notifyId) != null && pendingDownloads.get(notifyId) != 0) {
            DownloadManager.getInstance().cancel(pendingDownloads.get(notifyId), null);
        }
    }
    
    private void startSmartUpdate(final Context ctx, final int startId, final Intent intent, final int notifyId) {
        // Only one smart update runs at a time: the previous one is cancelled and dropped before
        // the new one is scheduled.
        if (currentDownload != null) {
            currentDownload.cancelTask();
            currentDownload = null;
        }
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                currentDownload = new SmartUpdateDownloader(ctx, ND2VersionUpdateService.this, startId, intent, notifyId);
                currentDownload.startDownload();
            }
        };
        // The message carries no data; it only moves creating and starting the downloader onto the
        // main thread.
        handler.sendMessage(handler.obtainMessage());
    }

    private void startDownload(final String url, final String sdCardPath,
    		final String name, final int size,
            final int notifyId, final int startId ,final Context ctx) {
        // createDownloadHandler replaces the handler field, so the message sent next goes to the
        // handler that captured these arguments.
        createDownloadHandler(url, sdCardPath, name, size, notifyId, startId, ctx);
        handler.sendMessage(handler.obtainMessage());
    }
    
    private void createDownloadHandler(final String url, final String sdCardPath, final String name, 
            final int size, final int notifyId, final int startId, final Context ctx) {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int taskId = new UpdateRequest().download(url, sdCardPath, name, size, notifyId, startId, ND2VersionUpdateService.this);
                // Overwrites any earlier task id stored for the same notification id.
                pendingDownloads.put(notifyId, taskId);
            }
        };
    }
    
    public void resumeDownload() {
        cancelPreDownload(this, notifyId);
        // Uses the fields saved by the last onStart; the size, stored as a long, is narrowed to
        // int for the request.
        startDownload(downloadUrl, sdCardPath, fileName, (int) fileSize, notifyId, startId, this);
    }

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is driven only by start intents.
		return null;
	}
	

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		try {
			String url = intent.getStringExtra("url");
			String sdCardPath = intent.getStringExtra("sdCardPath");
			String name = intent.getStringExtra("name");
			long size = intent.getLongExtra("size", 0L);
			// -1 marks a missing notification id.
			int id = intent.getIntExtra("notifyId", -1);
			downloadUrl = url;
			this.sdCardPath = sdCardPath;
			this.fileName = name;
			this.fileSize = size;
			this.notifyId = id;
			this.startId = startId;
			NdAppInfo appInfo = new NdAppInfo();
            appInfo.setCtx(this);
            appInfo.setAppId(0);
            appInfo.setAppKey("YOUR_APP_KEY");
            NdCommplatform.getInstance().initial(0, appInfo);
			// Only the presence of the SmartUpdate extra matters, not its value.
			if(intent.hasExtra("SmartUpdate")) {
                startSmartUpdate(this, startId, intent, id);
            } else {
    			cancelPreDownload(this, id);
    			startDownload(url, sdCardPath, name, (int) size, id, startId, this);
            }
		} catch (Exception e) {
			// A failure while reading the extras or starting a download stops the whole service.
			this.stopSelf();
		}
	}
}
