package com.nd.commplatform.entry;

/**
 * 活动消息
 */
public class NdTinyActivityMsgInfo {

}
