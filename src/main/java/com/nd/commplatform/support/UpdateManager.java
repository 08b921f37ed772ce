package com.nd.commplatform.support;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 刷新当前用户的缓存数据并通知监听者（不是应用版本更新）
 */
public class UpdateManager {

	private static UpdateManager instance;

	private final List<UpdateListener> listeners = new ArrayList<UpdateListener>();

	private String uin;

	private UpdateManager() {
	}

	public static synchronized UpdateManager getInstance() {
		if (instance == null) {
			instance = new UpdateManager();
		}
		return instance;
	}

	public synchronized void addListener(UpdateListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeListener(UpdateListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Refreshes for the user uin: the data cached for another user is dropped, and the listeners
	 * receive the entries now cached.
	 */
	public void refresh(Context context, String uin) {
		List<UpdateListener> targets;
		synchronized (this) {
			if (this.uin != null && !this.uin.equals(uin)) {
				CacheManager.getInstance().clear();
			}
			this.uin = uin;
			// The listeners are called on a copy and outside the lock. A listener may add or
			// remove listeners during update, and no lock is held while it runs.
			targets = new ArrayList<UpdateListener>(listeners);
		}
		List<CacheEntry> entries = CacheManager.getInstance().getEntries();
		for (UpdateListener listener : targets) {
			listener.update(this, entries);
		}
	}

	/**
	 * Stops at logout; the cached data belonged to the user who left.
	 */
	public synchronized void stop() {
		uin = null;
		CacheManager.getInstance().clear();
	}
}
