package com.nd.commplatform.internal.support;

/**
 * 好友列表中的一项
 */
public class FriendInfo {

	private String uin;
	private String nickName;
	private String remarkName;
	private String emotion;
	private String checkSum;

	/**
	 * Nothing is checked, so any argument may be null.
	 */
	public FriendInfo(String uin, String nickName, String remarkName, String emotion, String checkSum) {
		this.uin = uin;
		this.nickName = nickName;
		this.remarkName = remarkName;
		this.emotion = emotion;
		this.checkSum = checkSum;
	}

	public String getUin() {
		return uin;
	}

	public String getNickName() {
		return nickName;
	}

	public String getRemarkName() {
		return remarkName;
	}

	public String getEmotion() {
		return emotion;
	}

	public String getCheckSum() {
		return checkSum;
	}

	/**
	 * The checksum is the only field that can change after construction.
	 */
	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}
}
