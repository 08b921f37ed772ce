package com.nd.commplatform.entry;

/**
 * 动态信息
 */
public class DynamicInfo {

}
