package com.nd.commplatform.entry;

/**
 * 第三方帐号类型信息
 */
public class NdThirdAccountTypeInfo {

}
