package com.nd.commplatform.entry;

/**
 * 用户消息
 */
public class NdUserMsgInfo {

}
