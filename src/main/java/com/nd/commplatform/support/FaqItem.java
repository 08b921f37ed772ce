package com.nd.commplatform.support;

/**
 * 常见问题
 */
public class FaqItem {

	/** 问题 */
	private String title;

	/** 解答 */
	private String content;

	/** 创建时间 */
	private String createTime;

	public FaqItem() {

	}

	/**
	 * getQuestion returns the title field and getAnswer returns the content field.
	 */
	public String getQuestion() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAnswer() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
