package com.nd.commplatform.entry;

/**
 * 消息内容
 */
public class NdMsgContent {

	/** 内容 */
	private String content;

	public NdMsgContent() {

	}

	/**
	 * Null until set.
	 */
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
