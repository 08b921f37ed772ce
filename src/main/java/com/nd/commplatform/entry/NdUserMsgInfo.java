package com.nd.commplatform.entry;

/**
 * 用户消息
 */
public class NdUserMsgInfo {
	private String fromUin;
	private String content;
	private String time;

	public String getFromUin() {
		return fromUin;
	}

	public void setFromUin(String fromUin) {
		this.fromUin = fromUin;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Kept as the text received. It is not parsed here.
	 */
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
