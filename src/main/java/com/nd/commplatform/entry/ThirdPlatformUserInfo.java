package com.nd.commplatform.entry;

/**
 * 第三方平台用户信息
 */
public class ThirdPlatformUserInfo {

}
