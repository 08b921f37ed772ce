package com.nd.commplatform.entry;

/**
 * 好友应用信息
 */
public class NdFriendAppInfo {

}
