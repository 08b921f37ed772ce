package com.nd.commplatform.support;

/**
 * 反馈详情中的一条记录
 */
public class FeedbackReply {

	/** 内容 */
	private String content;

	/** 记录类型 */
	private int itemType;

	/** 时间 */
	private String feedbackTime;

	public FeedbackReply() {

	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public void setFeedbackTime(String feedbackTime) {
		this.feedbackTime = feedbackTime;
	}

	public String getContent() {
		return content;
	}

	/**
	 * FeedbackView shows this time on the line above the content.
	 */
	public String getFeedbackTime() {
		return feedbackTime;
	}
}
