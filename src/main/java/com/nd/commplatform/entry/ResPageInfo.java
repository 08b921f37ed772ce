package com.nd.commplatform.entry;

/**
 * 资源页面信息
 */
public class ResPageInfo {

	/** 应用信息 */
	private String appInfo;

	/** 页面地址 */
	private String appUrl;

	/** 时间 */
	private String dateTime;

	/**
	 * All fields stay null until their setters run.
	 */
	public ResPageInfo() {

	}

	public void setAppInfo(String appInfo) {
		this.appInfo = appInfo;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
}
