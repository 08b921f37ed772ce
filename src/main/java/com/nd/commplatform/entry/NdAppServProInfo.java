package com.nd.commplatform.entry;

/**
 * 应用客服信息
 */
public class NdAppServProInfo {

}
