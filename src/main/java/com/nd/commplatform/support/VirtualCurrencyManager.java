package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;

/**
 * 支付流程中缓存的虚拟币余额
 */
public class VirtualCurrencyManager {

	private static VirtualCurrencyManager instance;

	private NdVirtualCurrencyBalance balanceInfo;

	private boolean paymentSupported;

	private VirtualCurrencyManager() {
	}

	public static synchronized VirtualCurrencyManager getInstance() {
		if (instance == null) {
			instance = new VirtualCurrencyManager();
		}
		return instance;
	}

	/** 登出或重新登录时清除缓存 */
	public void reset() {
		balanceInfo = null;
		paymentSupported = false;
	}

	public void setPaymentSupported(boolean supported) {
		paymentSupported = supported;
	}

	public void setBalanceInfo(NdVirtualCurrencyBalance balance) {
		balanceInfo = balance;
	}

	public NdVirtualCurrencyBalance getBalanceInfo() {
		return balanceInfo;
	}

	/**
	 * A fresh balance value for the cached currency; nothing is cached before the first query.
	 */
	public void setBalanceValue(Double value) {
		if (balanceInfo != null) {
			balanceInfo.setBalance(value);
		}
	}

	/**
	 * Queries the balance and caches it; listener may be null. With useCache a cached balance is
	 * handed back without a query.
	 */
	public void requestBalance(Context context, final NdCallbackListener<NdVirtualCurrencyBalance> listener,
			boolean useCache) {
		// Without useCache, or with nothing cached, a query is always sent.
		if (useCache && balanceInfo != null) {
			if (listener != null) {
				// A cached answer is reported with code 0, the same as a successful query.
				listener.callback(0, balanceInfo);
			}
			return;
		}
		new VirtualBalanceRequest().request(context, new NdCallbackListener<NdVirtualCurrencyBalance>() {
			@Override
			public void callback(int code, NdVirtualCurrencyBalance balance) {
				// A failed query or a null balance keeps the previous cache. The listener still
				// gets the code and the balance as they came back.
				if (code == 0 && balance != null) {
					balanceInfo = balance;
				}
				if (listener != null) {
					listener.callback(code, balance);
				}
			}
		});
	}
}
