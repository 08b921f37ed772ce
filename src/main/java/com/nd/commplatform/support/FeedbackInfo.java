package com.nd.commplatform.support;

/**
 * 反馈记录
 */
public class FeedbackInfo {

	/** 反馈ID */
	private String feedbackId;

	/** 反馈内容 */
	private String content;

	/** 处理状态，0为未处理 */
	private int status;

	/** 反馈时间 */
	private String feedbackTime;

	public FeedbackInfo() {

	}

	/**
	 * Getter names differ from the fields: getId reads feedbackId.
	 */
	public String getId() {
		return feedbackId;
	}

	public void setFeedbackId(String feedbackId) {
		this.feedbackId = feedbackId;
	}

	/**
	 * The list shows the feedback content as the row title.
	 */
	public String getTitle() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Stored as given with no range check; 0 means not yet handled.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * The list shows the feedback time as the row detail.
	 */
	public String getDetail() {
		return feedbackTime;
	}

	public void setFeedbackTime(String feedbackTime) {
		this.feedbackTime = feedbackTime;
	}
}
