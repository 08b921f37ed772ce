package com.nd.commplatform.support;

import java.util.List;

/**
 * 客服信息
 */
public class ServiceInfo {

	/** 反馈类型列表 */
	private List<FeedbackType> feedbackTypes;

	/** 客服联系方式列表 */
	private List<QuestionItem> questionItems;

	/** 更新时间 */
	private String updateTime;

	public ServiceInfo() {

	}

	public List<FeedbackType> getTypeList() {
		return feedbackTypes;
	}

	/**
	 * Writes the same field as setFeedbackTypes, so whichever setter is called last wins.
	 */
	public void setTypeList(List<FeedbackType> feedbackTypes) {
		this.feedbackTypes = feedbackTypes;
	}

	public void setFeedbackTypes(List<FeedbackType> feedbackTypes) {
		this.feedbackTypes = feedbackTypes;
	}

	public void setQuestionItems(List<QuestionItem> questionItems) {
		this.questionItems = questionItems;
	}

	/**
	 * The cached info's update time, sent back to the server to ask only for newer data.
	 */
	public String getTimestamp() {
		return updateTime;
	}

	/**
	 * This value is what getTimestamp returns.
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
