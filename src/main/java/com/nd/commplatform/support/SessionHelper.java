package com.nd.commplatform.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 登录后的会话步骤：在其完成后执行回调
 */
public class SessionHelper {

	public interface SessionResult {
		void run();
	}

	private static boolean busy;
	private static boolean flag;

	public static void setFlag(boolean value) {
		flag = value;
	}

	public static boolean isBusy() {
		return busy;
	}

	/**
	 * Runs action on the main thread after the login callback in progress has returned; isBusy() is
	 * true until then.
	 */
	public static void runAfterSession(Context context, final SessionResult action) {
		// Set before the post. If it were set after, the main thread could clear it first and
		// leave it stuck true.
		busy = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				// Cleared before action runs, so an action that calls runAfterSession again sees
				// busy set anew.
				busy = false;
				action.run();
			}
		});
	}
}
