package com.nd.commplatform.support;

/**
 * 文本结果（绑定手机号的应答）
 */
public class TextResult {

	private String value;

	/**
	 * The value is set only here and the class never changes it.
	 */
	public TextResult(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
