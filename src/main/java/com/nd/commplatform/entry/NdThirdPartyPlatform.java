package com.nd.commplatform.entry;

/**
 * 第三方平台
 */
public class NdThirdPartyPlatform {

}
