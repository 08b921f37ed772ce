package com.nd.commplatform.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.support.MessagePoller;
import com.nd.commplatform.support.NotificationHelper;

/**
 * 新消息通知服务：登录后由MessageManager启动，注销时停止；定时查询新消息数，有新消息时在通知栏提示
 * <p>
 * The counts are {new messages, new system messages}; a zero total clears the notification.
 */
public class NdNewMessageNotification extends Service {

	/** 查询间隔，与MessageManager.startMessagePolling相同 */
	private static final int POLL_INTERVAL = 60000;

	/**
	 * One id for both notify and cancel, so each new count replaces the shown notification, and a
	 * zero total or onDestroy removes it.
	 */
	private static final int NOTIFY_ID = 0x6e64;

	private MessagePoller poller;

	private NdCallbackListener<int[]> listener;

	@Override
	public void onCreate() {
		super.onCreate();
		listener = new NdCallbackListener<int[]>() {
			@Override
			public void callback(int code, int[] counts) {
				// Only a successful reply with both counts changes the notification. Errors and
				// short arrays leave the current one in place.
				if (code == 0 && counts != null && counts.length >= 2) {
					showCounts(counts[0], counts[1]);
				}
			}
		};
		poller = new MessagePoller(this, listener);
		poller.startPolling(POLL_INTERVAL);
	}

	private void showCounts(int messages, int sysMessages) {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (messages + sysMessages <= 0) {
			manager.cancel(NOTIFY_ID);
			return;
		}
		// The text is looked up by name at run time. getString fills it with the message count,
		// then the system message count.
		int text = getResources().getIdentifier("nd_new_message_notify", "string", getPackageName());
		Notification n = NotificationHelper.builder(this)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
				.setContentText(getString(text, messages, sysMessages))
				.setAutoCancel(true)
				.build();
		manager.notify(NOTIFY_ID, n);
	}

	@Override
	public void onDestroy() {
		// On stop the listener is destroyed, polling is cancelled and the notification is removed,
		// so no count stays shown.
		listener.destroy();
		poller.cancelPolling();
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is started, never bound.
		return null;
	}
}
