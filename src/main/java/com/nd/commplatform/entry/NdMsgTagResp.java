package com.nd.commplatform.entry;

/**
 * 消息标签处理结果
 */
public class NdMsgTagResp {

	/** 错误码，"0"为成功 */
	private String errorCode;

	/** 提示信息 */
	private String errorText;

	public NdMsgTagResp() {

	}

	/**
	 * A string code: test it against "0" with equals, not as a number.
	 */
	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorText() {
		return errorText;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorText(String errorText) {
		this.errorText = errorText;
	}
}
