package com.nd.commplatform.support;

/**
 * 支付页面调用客户端功能的地址标记（如 PATH_PREFIX + "BackToClient"）
 */
public class UrlConstants {

	/**
	 * Keep both slashes, because names are appended right after the prefix.
	 */
	public static final String PATH_PREFIX = "/ndclient/";
}
