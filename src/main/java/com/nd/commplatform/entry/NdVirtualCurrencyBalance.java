package com.nd.commplatform.entry;

/**
 * 虚拟币余额
 */
public class NdVirtualCurrencyBalance {

	/** 虚拟币 */
	private NdVirtualCurrency currency;

	/** 余额 */
	private double balance;

	public NdVirtualCurrencyBalance() {

	}

	public NdVirtualCurrency getCurrency() {
		return currency;
	}

	/**
	 * A double, so amounts such as 0.1 are not exact. Compare with a tolerance.
	 */
	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setCurrency(NdVirtualCurrency currency) {
		this.currency = currency;
	}
}
