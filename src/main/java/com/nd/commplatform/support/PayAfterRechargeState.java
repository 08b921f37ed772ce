/*
 * Keeps the purchase to resume after a recharge, the stack position to return to and a pending
 * result code in static fields, so all callers share one state.
 */
package com.nd.commplatform.support;

import com.nd.commplatform.entry.NdBuyInfo;

public class PayAfterRechargeState {
	public static final int RESULT_OK = 0;
	public static final int RESULT_NONE = -1;
	public static final int RESULT_CANCELLED = -2;
	public static final int RESULT_FAILED = -3;
	
	private static NdBuyInfo buyInfo = null;
	private static int rechargePosition = -1;
	private static int pendingResult = RESULT_NONE;
	
	public static NdBuyInfo getBuyInfo() {
		return buyInfo;
	}

	public static NdBuyInfo setBuyInfo(NdBuyInfo newBuyInfo) {
		buyInfo = newBuyInfo;
		return buyInfo;
	}

	public static void setPendingResult(int result) {
		pendingResult = result;
	}
	
	/**
	 * Also marks the current Activity's intent with a boolean extra, and clears any earlier
	 * pending result.
	 */
	public static void startPayAfterRecharge(int position, NdBuyInfo info) {
		BundleStore.getActivity().getIntent().putExtra("SNSBalanceNoEnoughView_payAfterRecharge", true);
		
		rechargePosition = position;
		buyInfo = info;
		pendingResult = RESULT_NONE;
	}
	
	/**
	 * The position must be above zero. After startPayAfterRecharge(3, info) this returns true and
	 * resumePayAfterRecharge pops back to item 3, while position 0 or the -1 left by reset counts
	 * as inactive.
	 */
	public static boolean isPayAfterRecharge() {
		return rechargePosition > 0;
	}

	// Returns to the content that started the recharge, if any.
	public static void resumePayAfterRecharge() {
		if (isPayAfterRecharge()) {
			BundleStore.popUntilItem(rechargePosition, null);
		}
	}
	
	public static int getPendingResult() {
		return pendingResult;
	}
	
	public static void reset() {
		buyInfo = null;
		rechargePosition = -1;
		pendingResult = RESULT_NONE;
	}
	
}
