package com.nd.commplatform.entry;

/**
 * 第三方平台配置
 */
public class NdThirdPlatformConfig {

}
