package com.nd.commplatform.support;

/**
 * 请求地址的构造
 */
public class UrlBuilder {

	/**
	 * The builder keeps no state between requests, so there is nothing to reset.
	 */
	public static void init() {
	}

	/**
	 * The address of the selected server. The command id travels in the packet header, not in the
	 * address; a negative id (ChannelManager's page addresses) gives the same plain address.
	 */
	public static String build(int act, String selector) {
		// act is not part of the address. Every command to the same selector gets the same
		// address.
		return ApiConstants.resolve(selector);
	}

	public static String buildUrl(int act, String selector) {
		return build(act, selector);
	}
}
