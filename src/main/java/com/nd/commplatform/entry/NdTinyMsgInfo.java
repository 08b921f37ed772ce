package com.nd.commplatform.entry;

/**
 * 短消息
 */
public class NdTinyMsgInfo {

}
