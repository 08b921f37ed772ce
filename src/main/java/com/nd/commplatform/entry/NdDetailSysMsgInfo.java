package com.nd.commplatform.entry;

/**
 * 系统消息详情
 */
public class NdDetailSysMsgInfo {

}
