package com.nd.commplatform.entry;

/**
 * 添加好友请求结果
 */
public class NdRequestAddFriendResult {

}
