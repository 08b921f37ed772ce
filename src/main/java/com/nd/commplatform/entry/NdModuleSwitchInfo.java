package com.nd.commplatform.entry;

/**
 * 模块开关信息
 */
public class NdModuleSwitchInfo {

}
