package com.nd.commplatform.entry;

/**
 * 新应用数量
 */
public class NdNewAppCount {

	/** 统计截止时间 */
	private String upToTime;

	/** 新应用数 */
	private int count;

	public NdNewAppCount() {

	}

	/**
	 * Kept as text, as received. It is not parsed here.
	 */
	public void setUpToTime(String upToTime) {
		this.upToTime = upToTime;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
