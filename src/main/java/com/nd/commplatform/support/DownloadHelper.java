/*
 * Runs the download service's logic: it takes start and cancel intents, keeps one
 * RequestedDownload per URL in a synchronized map, and drives DownloadTask, DownloadNotifier and
 * the caller's result receiver. A start request is checked in turn for mounted storage, a file
 * name that stays inside the per-package download directory, a duplicate URL and an already
 * finished file. Only then is the file written to a ".download" temp file, which is renamed on
 * success. Finished, failed and cancelled entries leave the map, and each of those paths calls
 * stopIfIdle so the service stops once the map is empty. onCreate must run before any intent is
 * handled, and the Context must be a Service.
 */
package com.nd.commplatform.support;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.ResultReceiver;

import com.nd.commplatform.service.NdDownloadService;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DownloadHelper {
	public static final String KEY_FILE_NAME = "filename";
	public static final String KEY_TITLE = "title";
	public static final String KEY_FILE_SIZE = "filesize";
	public static final String KEY_RECEIVER = "receiver";
	public static final String KEY_FILE_URL = "fileurl";
    public static final String KEY_REQUEST_DUPLICATE = "requestduplicate";
    /** The total a download reports when the server gives no length (HttpEntity.getContentLength). */
    public static final int UNKNOWN_SIZE = -1;
    /**
     * Intent actions sent to NdDownloadService: ACTION_START begins a download, and ACTION_CANCEL
     * stops the one named by the KEY_FILE_URL extra.
     */
    public static final String ACTION_START = "com.nd.commplatform.download.start";
    public static final String ACTION_CANCEL = "com.nd.commplatform.download.cancel";
	/**
	 * Active downloads keyed by file URL. An entry is added when work starts and removed on
	 * success, failure or cancel, and stopIfIdle counts these entries.
	 */
	private Map<String, RequestedDownload> tasks;
    private TaskCallback callback;
    private DownloadNotifier notifier;
    private Context context;
    /**
     * Set in onCreate to "/ndcommplatform/downappext/" plus the package name plus "/". It is
     * static because the static path helpers read it.
     */
    private static String downloadDir;
    private static final String DOWNLOAD_DIR_SUFFIX = "/ndcommplatform/downappext/";

    public DownloadHelper(Context context){
        this.context = context;
    }
    /**
     * Packs the request into an ACTION_START intent for NdDownloadService; RequestedDownload reads
     * these same keys back from the extras.
     */
    public static void startDownload(Context context, String fileName, String fileUrl, long fileSize, ResultReceiver receiver, String title){
        Intent i = new Intent(context, NdDownloadService.class);
        i.setAction(ACTION_START);
        i.putExtra(KEY_FILE_URL, fileUrl);
        i.putExtra(KEY_FILE_NAME, fileName);
        i.putExtra(KEY_FILE_SIZE, fileSize);
        i.putExtra(KEY_RECEIVER, receiver);
        i.putExtra(KEY_TITLE, title);
        context.startService(i);
    }

    /**
     * The entry goes into tasks before the download starts so TaskCallback can find it by URL. The
     * first progress report uses whatever length the temp file already has, or 0 if it is absent.
     * The id returned by start is kept so cancelDownload can stop this task.
     */
    private void startTask(String fileUrl, RequestedDownload task){
        tasks.put(fileUrl, task);
        task.sendStart();
        notifier.showDownloadStart(fileUrl, task.getTitle());
        DownloadTask downloadTask = new DownloadTask(context, fileUrl, getDownloadDir() + task.getTempFileName());
        downloadTask.setListener(callback);
        task.sendProgress(getFileLength(getDownloadDir() + task.getTempFileName()), task.getFileSize());
        task.setTaskId(downloadTask.start());

    }

	/**
	 * Deletes the file if it is at least two whole days old (integer days over 1) or empty. For
	 * example, 47 hours gives 1 and the file is kept, while 48 hours gives 2 and it is deleted.
	 * The now > lastModified test leaves alone files dated in the future. Returns true when the
	 * file is absent or a delete was attempted, and false for a directory, a recent non-empty file
	 * or any exception.
	 */
	private static boolean removeStaleFile(String path) {
		try {
            boolean gone = true;
			// 检查该文件信息：是否存在，上次修改时间
			File file = new File(path);
			if (!file.exists()) {
                return gone;
			}
			if (file.isDirectory()) {
				return false;
			}
			long lastModified = file.lastModified();
			long now = System.currentTimeMillis();
			long time = now - lastModified;
			if (now > lastModified && (time / (1000 * 60 * 60 * 24)) > 1) {
				file.delete();
                return gone;
			}
			if (file.length() <= 0) {
				file.delete();
                return gone;
			}
		} catch (Exception exception) {
			return false;
		}
        return false;
	}

	/**
	 * Resolves both the download directory and the candidate file to canonical paths, which
	 * collapses ".." and symbolic links, and accepts the name only if it lands beneath the
	 * directory. For example, "game.apk" passes, but "../other/game.apk" resolves outside and is
	 * rejected. An I/O error also rejects the name.
	 */
	private static boolean isInsideDownloadDir(String fileName) {
		try {
			String base = new File(getDownloadDir()).getCanonicalPath();
			String target = new File(getDownloadDir() + fileName).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Returns the length in bytes, or 0 when the file does not exist.
	 */
	private static long getFileLength(String filePath){
		File file = new File(filePath);
		if (file.exists()){
			return file.length();
		}
		return 0;
	}

    /**
     * A null intent starts no work and only lets the service stop if nothing is running. Actions
     * other than the two known ones are ignored.
     */
    private void dispatchIntent(Intent intent){
        if (intent == null){
            stopIfIdle();
            return;
        }
        String action = intent.getAction();
		if (ACTION_CANCEL.equals(action)) {
            cancelDownload(intent);
        }else if(ACTION_START.equals(action)){
            handleStart(intent);
        }
    }

    /**
     * Called from onCreate. Creates the download directory if needed and passes each ".apk" file
     * in it to removeStaleFile. Temp files end in ".download" and are not matched. Nothing happens
     * when external storage is not mounted.
     */
    private void cleanOldApks(){
        if (!isStorageMounted()) {
            return;
        }

        String downloadDir = getDownloadDir();
        File apkDir = new File(downloadDir);
        apkDir.mkdirs();
        FilenameFilter filter = new FilenameFilter() {

            @Override
            public boolean accept(File directory, String filename) {
                if (filename.endsWith(".apk")) {
                    return true;
                }
                return false;
            }
        };
        String[] names = apkDir.list(filter);
        if (names != null) {
            for (String file : names) {
                StringBuilder pathBuilder = new StringBuilder(downloadDir).append(file);
                removeStaleFile(pathBuilder.toString());
            }
        }
    }

    /**
     * An unknown URL does nothing. The entry is removed before the task is cancelled, so any later
     * callback for this URL finds no entry and reports nothing.
     */
    private void cancelDownload(Intent intent){
        String cancelFileUrl = intent.getStringExtra(KEY_FILE_URL);
        RequestedDownload task = tasks.remove(cancelFileUrl);
        if (task != null){
            DownloadTask.cancelTask(task.getTaskId());
            try {
                File tempFile = new File(getDownloadDir() + task.getTempFileName());
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            } catch (Exception e) {
                Logger.logDebug("delete " + task.getTempFileName() + " fail");
                Logger.logErrorException(e);
            }
            // 5：用户取消
            task.sendError(5);
        }
    }

    /**
     * Stops the service only when no download remains.
     */
    private void stopIfIdle() {
        if (tasks.size() <= 0){
            ((Service)context).stopSelf();
        }
    }
    /**
     * Each rejection sends start before the error, so a listener sees onStart first. The reason
     * codes are 1 for storage not mounted, 3 for a name outside the download directory and 2 for a
     * URL already downloading. An existing final file is reported as complete without downloading.
     */
    private void handleStart(Intent intent) {
        String fileUrl = intent.getStringExtra(KEY_FILE_URL);
        RequestedDownload task = new RequestedDownload(intent.getExtras());
        // 如果当期没有存储空间
        if (!isStorageMounted()) {
            task.sendStart();
            task.sendError(1);
            notifier.showSdcardUnmounted();
            stopIfIdle();
            return;
        }
        if (!isInsideDownloadDir(task.getFileName())) {
            task.sendStart();
            task.sendError(3);
            stopIfIdle();
            return;
        }
        // 如果任务已经存在直接返回
        if (tasks.containsKey(fileUrl)){
            task.sendStart();
            task.sendError(2);
            notifier.showDownloadNow(task.getTitle());
            stopIfIdle();
            return;
        }
        // 如果文件存在则直接返回下载结束
        String filePath = getDownloadDir() + task.getFileName();
        File file = new File(filePath);
        if (file.exists()){
            task.sendStart();
            task.sendComplete();
            notifier.showDownloadComplete(fileUrl, task.getTitle(), filePath);
            stopIfIdle();
            return;
        }else {
            startTask(fileUrl, task);
        }

    }

    private static boolean isStorageMounted(){
        return Environment.MEDIA_MOUNTED
            .equals(Environment.getExternalStorageState());
    }

    /**
     * Falls back to "/sdcard" when the storage path is null or empty, then appends the per-package
     * directory set in onCreate. The result ends with a separator, so callers append bare file
     * names.
     */
    private static String getDownloadDir(){
        String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
        if (externalStorageDir == null || "".equals(externalStorageDir)){
            externalStorageDir = "/sdcard";
        }
        StringBuilder path = new StringBuilder(externalStorageDir);
        path.append(downloadDir);
        return path.toString();
    }

    
    
    // =============================================================
    // 逻辑处理部分
    // =============================================================
    public void onCreate(){
        callback = new TaskCallback();
        tasks = Collections.synchronizedMap(new HashMap<String, RequestedDownload>());
        downloadDir = DOWNLOAD_DIR_SUFFIX + context.getPackageName() + "/";
        notifier = new DownloadNotifier(context);
        // Cleanup must come after downloadDir is set, because getDownloadDir reads it.
        cleanOldApks();
    }

    public void onStart(Intent intent, int startId){
        dispatchIntent(intent);
    }

    public int onStartCommand(Intent intent, int flags, int startId){
        dispatchIntent(intent);
        // START_NOT_STICKY means that if the system kills the service, it is not recreated just to
        // be handed a null intent.
        return Service.START_NOT_STICKY;
    }

    /**
     * Binding is not supported; clients reach the service only through start intents.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    // =============================================================
    // 任务管理类
    // =============================================================
    final class TaskCallback implements DownloadCallback{

        @Override
        public void onSuccess(String fileUrl, String tempFilePath) {
            RequestedDownload task = tasks.remove(fileUrl);
            if (task != null){
                File tempFile = new File(tempFilePath);
                String fileName = getDownloadDir() + task.getFileName() ;
                boolean success = false;
                if (tempFile.exists()){
                    success = tempFile.renameTo(new File(fileName));
                }
                if (success) {
                    task.sendComplete();
                    notifier.showDownloadComplete(fileUrl, task.getTitle(), fileName);
                }else {
                    task.sendError(4);
                    notifier.showDownloadFailed(fileUrl, task.getTitle());
                }
            }
            stopIfIdle();
        }

        @Override
        public void onFailed(String fileUrl) {
            // Reported as reason 3, the same code handleStart uses for a rejected file name.
            RequestedDownload task = tasks.remove(fileUrl);
            if (task != null){
                task.sendError(3);
                notifier.showDownloadFailed(fileUrl, task.getTitle());
            }
            stopIfIdle();
        }

        @Override
        public void onProgress(String fileUrl, long downloadSize, long totalSize) {
            // Uses get rather than remove because the download is still running.
            RequestedDownload task = tasks.get(fileUrl);
            if (task != null){
                task.sendProgress(downloadSize, totalSize);
                notifier.updateProgress(fileUrl, task.getTitle(), downloadSize, totalSize);
            }
        }

    }
}
