package com.nd.commplatform.entry;

/**
 * 支付密码设置
 */
public enum NDCanPayPassword {
	// Each constant is declared with its server flag.
	;

	/** 服务器取值 */
	private final int value;

	private NDCanPayPassword(int value) {
		this.value = value;
	}

	/**
	 * The server value the constant was declared with.
	 */
	public int value() {
		return value;
	}
}
