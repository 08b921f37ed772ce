package com.nd.commplatform.support;

import com.nd.commplatform.NdCallbackListener;

/**
 * 平台界面结束时才交付的结果：1 登录，2 支付，3 欢迎提示
 */
public class PendingResults {

	/**
	 * Slots 1 to 3 are used and index the arrays directly; any index outside 0 to 3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int SLOTS = 4;

	private static boolean[] set = new boolean[SLOTS];
	private static int[] results = new int[SLOTS];

	/** 用户信息变更标志，界面结束时通知 */
	public static int pendingUserInfo;

	/** The listener of the pay flow that parked slot 2 (clearFor), told slot 2's result as the platform closes. */
	private static NdCallbackListener<?> payListener;

	/**
	 * The slots live in memory for the life of the process; nothing to read back.
	 */
	public static void load() {
	}

	public static void setResult(int slot, int code) {
		// Plain static fields with no locking, so callers must stay on one thread.
		results[slot] = code;
		set[slot] = true;
	}

	public static boolean hasPending(int slot) {
		return set[slot];
	}

	public static boolean isSet(int slot) {
		return set[slot];
	}

	public static int getPending(int slot) {
		return results[slot];
	}

	public static int getResult(int slot) {
		return results[slot];
	}

	public static void clearPending(int slot) {
		set[slot] = false;
		// A cleared slot reads back as 0 from getResult.
		results[slot] = 0;
	}

	public static void clear(int slot) {
		clearPending(slot);
	}

	/**
	 * The result was delivered directly, so the activity must not deliver it again.
	 */
	public static void markDone(int slot) {
		clearPending(slot);
	}

	/**
	 * Drops the pay result parked before; the listener gets the one its pay flow parks next
	 * (finishPayFor).
	 */
	public static void clearFor(NdCallbackListener<?> listener) {
		clearPending(2);
		payListener = listener;
	}

	/** Hands slot 2's result to the listener clearFor was given, once. */
	public static void finishPayFor(int code) {
		// A destroyed listener is skipped, but the listener is still cleared.
		if (payListener != null && !payListener.isDestroy()) {
			payListener.callback(code, null);
		}
		// Cleared either way, so a second call delivers nothing.
		payListener = null;
	}

	public static void clear() {
		// Leaves payListener and pendingUserInfo untouched.
		for (int i = 0; i < SLOTS; i++) {
			clearPending(i);
		}
	}
}
