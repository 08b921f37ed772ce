/*
 * Holds one download request rebuilt from the start intent's extras and reports its progress to
 * the caller's ResultReceiver. The send methods use codes 1 for start, 2 for progress, 3 for
 * complete and 4 for error, with the Bundle keys that ApkDownloadTask's receiver reads. Each send
 * method does nothing when no receiver was passed. DownloadHelper keeps one instance per URL and
 * stores the DownloadTask id here for cancelling.
 */
package com.nd.commplatform.support;

import android.os.Bundle;
import android.os.ResultReceiver;

public class RequestedDownload {
    private String title;
    private String fileName;
    private String tempFileName;
    private long fileSize;
    private ResultReceiver receiver;

    /**
     * Stays 0 until setTaskId stores the id that DownloadTask.start returned.
     */
    private int taskId;

    public RequestedDownload(Bundle data){
        taskId = 0;
        title = data.getString(DownloadHelper.KEY_TITLE);
        fileName = data.getString(DownloadHelper.KEY_FILE_NAME);
        // The download is written to this name and renamed to fileName only on success; for
        // example, "game.apk" is written as "game.apk.download".
        tempFileName = fileName + ".download";
        // Bundle.getLong returns 0 when the extra is missing.
        fileSize = data.getLong(DownloadHelper.KEY_FILE_SIZE);
        receiver = data.getParcelable(DownloadHelper.KEY_RECEIVER);
    }

    public String getTitle() {
        return title;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void sendProgress(long downloadFileSize , long totalFileSize){
        if (receiver != null) {
            Bundle data = new Bundle();
            data.putLong("DownloadSize", downloadFileSize);
            data.putLong("FileSize", totalFileSize);
            receiver.send(2, data);
        }
    }

    public String getFileName() {
        return fileName;
    }

    public void sendError(int reason){
        if (receiver != null) {
            Bundle data = new Bundle();
            data.putInt("Reason", reason);
            receiver.send(4, data);
        }
    }


    public String getTempFileName() {
        return tempFileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getTaskId() {
        return taskId;
    }

    public void sendStart(){
        if (receiver != null) {
            receiver.send(1, null);
        }
    }

    public void sendComplete(){
        if (receiver != null) {
            receiver.send(3, null);
        }
    }

}
