package com.nd.commplatform.support;

import java.util.List;

/**
 * 常见问题列表
 */
public class FaqList {

	/** 问题列表 */
	private List<FaqItem> items;

	/** 更新时间 */
	private String updateTime;

	public FaqList() {

	}

	/**
	 * Null until setItems is called, because the constructor creates no list.
	 */
	public List<FaqItem> getItems() {
		return items;
	}

	public void setItems(List<FaqItem> items) {
		this.items = items;
	}

	/**
	 * The cached list's update time, sent back to the server to ask only for a newer list.
	 */
	public String getVersion() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
