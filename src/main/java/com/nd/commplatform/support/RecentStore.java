package com.nd.commplatform.support;

import android.content.Context;

/**
 * 最近登录的账号（账号 → 服务器标志），保存在 PrefStore 中
 */
public class RecentStore {

	/**
	 * A single PrefStore is shared by all callers. It is made on first use from the first Context
	 * given.
	 */
	private static PrefStore store;

	private static PrefStore getStore(Context context) {
		if (store == null) {
			store = new PrefStore(context);
		}
		return store;
	}

	public static void addEntry(Context context, String account, String serverFlag) {
		PrefStore s = getStore(context);
		// Writes the file only when putValue returns true.
		if (s.putValue(account, serverFlag)) {
			s.save(context);
		}
	}

	public static void removeEntry(Context context, String account, boolean save) {
		PrefStore s = getStore(context);
		// With save false the removal stays in memory. A later save writes it, and reset() before
		// that discards it.
		if (s.removeByKey(account) && save) {
			s.save(context);
		}
	}

	public static void clearStore(Context context) {
		PrefStore s = getStore(context);
		// Clears and saves in one step, so the emptied store always reaches the file.
		s.clearEntries();
		s.save(context);
	}

	/**
	 * Drops the cached copy; the next use reads the file again.
	 */
	public static void reset() {
		store = null;
	}
}
