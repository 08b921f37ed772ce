package com.nd.commplatform.entry;

/**
 * 系统消息
 */
public class NdSysMsgInfo {

}
