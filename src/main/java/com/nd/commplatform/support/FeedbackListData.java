package com.nd.commplatform.support;

import java.util.List;

/**
 * 反馈详情
 */
public class FeedbackListData {

	/** 记录列表 */
	private List<FeedbackReply> items;

	/** 处理状态 */
	private int status;

	public FeedbackListData() {

	}

	public void setItems(List<FeedbackReply> items) {
		this.items = items;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Null until setItems is called; FeedbackView treats a null list as an error.
	 */
	public List<FeedbackReply> getItems() {
		return items;
	}
}
