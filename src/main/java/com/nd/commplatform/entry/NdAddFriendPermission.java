package com.nd.commplatform.entry;

/**
 * 加好友权限
 */
public class NdAddFriendPermission {

	/** 加好友权限取值 */
	private int canAddFriend;

	public NdAddFriendPermission() {

	}

	/**
	 * The raw server value, 0 until set.
	 */
	public int getCanAddFriend() {
		return canAddFriend;
	}

	public void setCanAddFriend(int canAddFriend) {
		this.canAddFriend = canAddFriend;
	}
}
