/*
 * Polls for new message counts on a java.util.Timer. Each tick, unless the optional condition
 * returns true, posts to a Handler, and the handler, if ChannelManager reports a login, queries
 * counts with countListener, which forwards them to the current listener. A null or destroyed
 * listener stops the timer at its next tick.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nd.commplatform.NdCallbackListener;

import java.util.Timer;
import java.util.TimerTask;

public class MessagePoller {

	/**
	 * Built in the constructor with no Looper argument, so it runs on the constructing thread's
	 * Looper; the timer thread only posts to it.
	 */
	public class PollHandler extends Handler {
		protected PollHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ChannelManager manager = ChannelManager.getInstance();
			if (manager.isLoggedIn()) {
				manager.queryCounts(context, countListener);
			}
		}
	}

	public interface PollCondition {
		public boolean check();
	}

	private static final String TAG = "GetNewMsgAndNewSysMsgCountHelper";

	protected Handler handler = null;
	protected Timer timer = null;
	protected TimerTask task = null;
	protected Context context = null;
	protected NdCallbackListener<int[]> listener = null;
	protected PollCondition condition = null;
	protected NdCallbackListener<int[]> countListener = null;

	public MessagePoller(Context context, NdCallbackListener<int[]> listener) {
		this.handler = new PollHandler();
		this.context = context;
		this.listener = listener;
		// Reads the listener field when a reply arrives, so setListener also covers pending
		// queries, and results for a destroyed listener are dropped.
		this.countListener = new NdCallbackListener<int[]>() {
			public void handleResult(int retCode, int[] counts) {
				if (MessagePoller.this.listener != null && !MessagePoller.this.listener.isDestroy()) {
					MessagePoller.this.listener.callback(retCode, counts);
				}
			}

			@Override
			public void callback(int retCode, int[] counts) {
				handleResult(retCode, counts);
			}
		};
	}

	public void cancelPolling() {
		if (task != null) {
			task.cancel();
			timer.cancel();
			task = null;
			timer = null;
		}
	}

	public void startPolling(final int intervalMills) {
		schedulePolling(intervalMills, 0);
	}

	public void schedulePolling(final int intervalMills, final int delay) {
		// Cancelling first keeps one timer per poller; schedulePolling(30000, 5000) fires after 5
		// s, then every 30 s.
		cancelPolling();
		task = new TimerTask() {
			@Override
			public void run() {
				if (listener != null && !listener.isDestroy()) {
					if (condition != null) {
						if (!condition.check())
							handler.sendMessage(handler.obtainMessage());
					} else
						handler.sendMessage(handler.obtainMessage());
				} else {
					cancelPolling();
				}
			}
		};

		timer = new Timer();
		timer.schedule(task, delay, intervalMills);
	}

	public void setListener(NdCallbackListener<int[]> listener) {
		this.listener = listener;
	}

	public void setCondition(PollCondition condition) {
		this.condition = condition;
	}
}
