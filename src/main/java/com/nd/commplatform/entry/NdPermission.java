package com.nd.commplatform.entry;

/**
 * 用户权限
 */
public class NdPermission {

	/** 加好友权限 */
	private NdAddFriendPermission addFriendPermission;

	/** 支付密码设置 */
	private NDCanPayPassword canPayPassword;

	public NdPermission() {

	}

	/**
	 * May be null.
	 */
	public NdAddFriendPermission getAddFriendPermission() {
		return addFriendPermission;
	}

	public void setAddFriendPermission(NdAddFriendPermission addFriendPermission) {
		this.addFriendPermission = addFriendPermission;
	}

	/**
	 * This class has no setter for it, so it stays null unless set elsewhere.
	 */
	public NDCanPayPassword getCanPayPassword() {
		return canPayPassword;
	}
}
