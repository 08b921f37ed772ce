/*
 * Shows a download's state to the user through toasts and one status-bar notification per file
 * URL. Resource ids are looked up by name when the notifier is built and are kept in static
 * ResourceIds fields that the other methods read. For each URL, a NotificationHolder pairs a
 * RemoteViews with a tap action that sends ACTION_CANCEL back to NdDownloadService. Holders are
 * cached behind weak references, so a collected holder is rebuilt on the next update. Progress,
 * completion and failure all use the URL's hash code as the notification id, so each one replaces
 * or removes the earlier notification for that URL.
 */
package com.nd.commplatform.support;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.nd.commplatform.service.NdDownloadService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DownloadNotifier {
    private Context context;
    /**
     * Weak references let a holder be garbage collected between updates; getNotificationHolder
     * then builds a fresh one, which also resets the time it shows.
     */
    private Map<String, WeakReference<NotificationHolder>> notificationViews;
    private NotificationManager notificationManager;

    public DownloadNotifier(Context context){
        this.context = context;
        notificationViews = Collections.synchronizedMap(new HashMap<String, WeakReference<NotificationHolder>>());
        notificationManager = (NotificationManager) this.context
            .getSystemService(Context.NOTIFICATION_SERVICE);
        loadResourceIds();
    }

    /**
     * UNKNOWN_SIZE (-1) selects the one-value format with only the downloaded amount. Any other
     * total, including 0, uses the two-value format with the downloaded amount and the total.
     */
    private String buildProgressText(long downloadFileSize, long totalFileSize){
        if (totalFileSize == DownloadHelper.UNKNOWN_SIZE){
            return String.format(context
                .getString(ResourceIds.StringIds.progressNoTemplateFormat),
                DeviceUtil.formatSize(downloadFileSize));
        }else {
            return String.format(context
                .getString(ResourceIds.StringIds.progressFormat),
                DeviceUtil.formatSize(downloadFileSize),
                DeviceUtil.formatSize(totalFileSize));
        }
    }

    /**
     * The view intent points at the file through ApkFileProvider's URI with a read grant, so the
     * opening activity can read it. The URL hash serves as both request code and notification id,
     * so this notification replaces the progress notification for the same URL.
     * FLAG_UPDATE_CURRENT refreshes any earlier pending intent with that code.
     */
    private void showCompleteNotification(RemoteViews views, String title, String fileUrl, String filePath){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent
            .setDataAndType(ApkFileProvider.getUri(context, new File(filePath)), "application/vnd.android.package-archive");
        PendingIntent contentIntent = PendingIntent.getActivity(context,
            fileUrl.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification n = NotificationHelper.builder(context).build();
        n.contentView = views;
        n.contentIntent = contentIntent;
        n.icon = android.R.drawable.stat_sys_download;
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(getNotificationId(fileUrl), n);
        Toast.makeText(context,
                context.getString(ResourceIds.StringIds.downloadFinishText, title),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Posting under the URL's id updates the existing entry rather than adding a new one.
     */
    private void showNotification(NotificationHolder holder, String fileUrl) {
        Notification n = NotificationHelper.builder(context).build();
        n.contentView = holder.contentView;
        n.contentIntent = holder.contentIntent;
        n.icon = android.R.drawable.stat_sys_download;
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(getNotificationId(fileUrl), n);
    }

    /**
     * Names are resolved at runtime with getIdentifier in the host package, and a name that is not
     * found yields 0. The fields are static, so every notifier uses the values from the most
     * recently built one.
     */
    private void loadResourceIds(){
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        ResourceIds.LayoutIds.notificationLayout = resources.getIdentifier("nd3_version_update", "layout", packageName);
        ResourceIds.ViewIds.progressBarId
                = resources.getIdentifier("nd3_version_update", "id", packageName);
        ResourceIds.ViewIds.progressTipId
                = resources.getIdentifier("nd3_progress_tip", "id", packageName);
        ResourceIds.ViewIds.timeId
                = resources.getIdentifier("nd3_time", "id", packageName);
        ResourceIds.ViewIds.titleId
                = resources.getIdentifier("nd3_title", "id", packageName);
        ResourceIds.StringIds.progressNoTemplateFormat
                = resources.getIdentifier("nd3_version_download_progress_2", "string", packageName);
        ResourceIds.StringIds.progressFormat
                = resources.getIdentifier("nd3_version_download_progress", "string", packageName);
        ResourceIds.StringIds.updateLoadedText
                = resources.getIdentifier("nd3_version_update_loaded", "string", packageName);
        ResourceIds.StringIds.updateLoadingText
                = resources.getIdentifier("nd3_version_update_loading", "string", packageName);
        ResourceIds.StringIds.downloadFailText
                = resources.getIdentifier("nd_softpromotion_download_fail", "string", packageName);
        ResourceIds.StringIds.downloadFinishText
                = resources.getIdentifier("nd_softpromotion_download_finish", "string", packageName);
        ResourceIds.StringIds.unmountedSdcardText
                = resources.getIdentifier("nd3_unmounted_sdcard", "string", packageName);
        ResourceIds.StringIds.downloadNowText
                = resources.getIdentifier("nd_softpromotion_download_now", "string", packageName);
        ResourceIds.StringIds.downloadStartText
                = resources.getIdentifier("nd_softpromotion_download_start", "string", packageName);
    }

    private void cancelNotification(String fileUrl) {
        notificationManager.cancel(getNotificationId(fileUrl));
    }

    /**
     * Derived only from the URL's hash code, so the same URL always maps to the same id.
     */
    private int getNotificationId(String fileUrl){
        return fileUrl.hashCode();
    }

    /**
     * On a cache miss, builds the views and a service intent that cancels this URL, so tapping the
     * progress notification goes through DownloadHelper's cancel path.
     */
    private NotificationHolder getNotificationHolder(String fileUrl, String title){
        WeakReference<NotificationHolder> reference = notificationViews.get(fileUrl);
        NotificationHolder holder = reference == null ? null : reference.get();
        if (holder == null){
            holder = new NotificationHolder();
            reference = new WeakReference<NotificationHolder>(holder);
            holder.contentView = buildRemoteViews(title);

            Intent contentIntent = new Intent(context, NdDownloadService.class);
            contentIntent.setAction(DownloadHelper.ACTION_CANCEL);
            contentIntent.putExtra(DownloadHelper.KEY_FILE_URL, fileUrl);
            holder.contentIntent = PendingIntent.getService(context,
                getNotificationId(fileUrl), contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationViews.put(fileUrl, reference);
        }
        return holder;
    }

    /**
     * The time line shows the clock time if the holder is built today and the date otherwise. It
     * is fixed at build time and is not refreshed by later updates.
     */
    private RemoteViews buildRemoteViews(String title){
        RemoteViews views = new RemoteViews(context.getPackageName(), ResourceIds.LayoutIds.notificationLayout);
        views.setTextViewText(ResourceIds.ViewIds.titleId, context.getString(ResourceIds.StringIds.updateLoadingText, title));
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        String timeDesc;
        if (DateUtils.isToday(time)){
            timeDesc = DateFormat.getTimeFormat(context).format(date);
        }else {
            timeDesc = DateFormat.getDateFormat(context).format(date);
        }
        views.setTextViewText(ResourceIds.ViewIds.timeId, timeDesc);
        views.setViewVisibility(ResourceIds.ViewIds.progressTipId, View.VISIBLE);
        return views;
    }

    /**
     * Uses the Toast overload that takes a string resource id directly.
     */
    public void showSdcardUnmounted(){
        Toast.makeText(context,
                ResourceIds.StringIds.unmountedSdcardText,
                Toast.LENGTH_SHORT).show();
    }

    public void showDownloadNow(String title) {
        Toast.makeText(context,
                context.getString(ResourceIds.StringIds.downloadNowText, title),
                Toast.LENGTH_SHORT).show();
    }

    public void showDownloadStart(String fileUrl, String title) {
        Toast.makeText(context,
                context.getString(ResourceIds.StringIds.downloadStartText, title),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * The percentage is downloaded*100/total in long arithmetic, capped at 99 until
     * showDownloadComplete sets 100. For example, 512 of 1024 gives 50, and 1024 of 1024 gives
     * 100, shown as 99. A total of 0 or UNKNOWN_SIZE gives 0.
     */
    public void updateProgress(String fileUrl, String title, long downloadFileSize, long totalFileSize){
        NotificationHolder holder = getNotificationHolder(fileUrl, title);
        RemoteViews views = holder.contentView;
        int progressInt = totalFileSize > 0 ? (int)(downloadFileSize * 100 / totalFileSize) : 0;
        if (progressInt >= 100){
            progressInt = 99;
        }
        views.setProgressBar(ResourceIds.ViewIds.progressBarId , 100,
            progressInt, false);
        views.setTextViewText(ResourceIds.ViewIds.progressTipId, buildProgressText(downloadFileSize, totalFileSize));
        showNotification(holder, fileUrl);
    }

    /**
     * Fills the bar, hides the progress text and posts the notification that opens the file. It
     * then drops the cached holder, so a later download of the same URL starts with fresh views.
     */
    public void showDownloadComplete(String fileUrl, String title, String filePath){
        NotificationHolder holder = getNotificationHolder(fileUrl, title);
        RemoteViews views = holder.contentView;
        views.setTextViewText(ResourceIds.ViewIds.titleId, context.getString(ResourceIds.StringIds.updateLoadedText, title));
        views.setProgressBar(ResourceIds.ViewIds.progressBarId , 100,
                100, false);
        views.setViewVisibility(ResourceIds.ViewIds.progressTipId, View.GONE);
        showCompleteNotification(views, title, fileUrl, filePath);
        notificationViews.remove(fileUrl);
    }

    /**
     * Cancels the progress notification, so after a failure only the toast remains.
     */
    public void showDownloadFailed(String fileUrl, String title){
        Toast.makeText(context,
                context.getString(ResourceIds.StringIds.downloadFailText, title),
                Toast.LENGTH_SHORT).show();
        cancelNotification(fileUrl);

    }

    /**
     * Filled in by loadResourceIds in the constructor.
     */
    static final class ResourceIds{
        public static final class LayoutIds{
            public static int notificationLayout;
        }

        public static final class ViewIds{
            public static int progressBarId;
            public static int progressTipId;
            public static int timeId;
            public static int titleId;
        }

        public static final class StringIds{
            public static int progressNoTemplateFormat;
            public static int progressFormat;
            public static int updateLoadingText;
            public static int updateLoadedText;
            public static int unmountedSdcardText;
            public static int downloadNowText;
            public static int downloadFailText;
            public static int downloadFinishText;
            public static int downloadStartText;

        }
    }

    /**
     * The views and cancel action reused by every progress update for one URL.
     */
    static final class NotificationHolder {
        RemoteViews contentView;
        PendingIntent contentIntent;
    }
}
