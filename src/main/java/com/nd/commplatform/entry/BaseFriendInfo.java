package com.nd.commplatform.entry;

/**
 * 好友基本信息
 */
public class BaseFriendInfo {

}
