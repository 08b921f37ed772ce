package com.nd.commplatform.support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * SDK通知（下载、更新、新消息）的构造器
 * <p>
 * From API 26 a notification without a channel is dropped, so every SDK notification goes to one
 * channel named after the app.
 */
public final class NotificationHelper {

	private static final String CHANNEL_ID = "nd_commplatform";

	public static Notification.Builder builder(Context context) {
		// Below API 26 there are no channels, so the one-argument builder is used.
		if (Build.VERSION.SDK_INT < 26) {
			return new Notification.Builder(context);
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
		// This runs on every call; re-creating an existing channel only refreshes its name.
		// IMPORTANCE_LOW posts without sound.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW));
		return new Notification.Builder(context, CHANNEL_ID);
	}
}
