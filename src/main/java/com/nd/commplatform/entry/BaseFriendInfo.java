package com.nd.commplatform.entry;

/**
 * 好友基本信息
 */
public class BaseFriendInfo {

	/**
	 * Null until set.
	 */
	private String uin;

	public String getUin() {
		return uin;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

}
