package com.nd.commplatform.support;

/**
 * 服务器地址。地址只来自应用自己的文件目录中的 debugUrl.xml（由 ChannelManager.loadDebugUrls 读入）；
 * 未配置时为 null。
 */
public class ApiConstants {

	/**
	 * Each stays null until debugUrl.xml supplies it, so resolve can return null even for a known
	 * selector.
	 */
	public static String userCenterUrl;
	public static String payUrl;
	public static String payUrlTest;
	public static String rechargeUrl;
	public static String fpUrl;
	public static String messageUrl;
	public static String webRechargeUrl;
	public static String rankUrl;
	public static String shopUrl;
	public static String analystUrl;
	public static String virtualPayUrl;
	public static String customVirtualPayUrl;
	public static String promotionUrl;
	public static String bbsUrl;
	public static String analyticsUrl;
	public static String gcsdkUrl;

	/*
	 * Selectors name the debugUrl.xml entry a request goes to. They are resolved when the request
	 * is built, so that values read from the file later still count.
	 */
	public static final String MODULE_ACCOUNT = "ActUserCenterUrl";
	/**
	 * Several selector constants share one entry name. They differ only in name and always resolve
	 * to the same address.
	 */
	public static final String MODULE_USER = "ActUserCenterUrl";
	public static final String USER_CENTER_SERVER = "ActUserCenterUrl";
	public static final String SERVICE_DEFAULT = "ActUserCenterUrl";
	public static final String MODULE_BALANCE = "ActPayUrl";
	public static final String PAY_SERVER = "ActPayUrl";
	public static final String MODULE_PAY_FOR_OTHER = "ActPayUrl";
	public static final String SERVICE_ORDER = "ActPayUrl";
	public static final String MODULE_PAY = "ActRechargeUrl";
	public static final String SERVICE_ENDPOINT = "ActFPUrl";
	public static final String URL_FOR_NEW_PROMOTION_AWARD_LIST = "SoftwarePromotionUrl";
	public static final String URL_PREFIX = "GcsdkUrl";

	/**
	 * The current address for a selector; any other value (an address itself) is returned as
	 * given.
	 */
	public static String resolve(String selector) {
		if (selector == null) {
			return null;
		}
		// String switch compares with equals, so matching is case-sensitive: "actpayurl" is
		// returned unchanged. Only six fields have a selector; payUrlTest and the rest are read
		// directly.
		switch (selector) {
		case "ActUserCenterUrl":
			return userCenterUrl;
		case "ActPayUrl":
			return payUrl;
		case "ActRechargeUrl":
			return rechargeUrl;
		case "ActFPUrl":
			return fpUrl;
		case "SoftwarePromotionUrl":
			return promotionUrl;
		case "GcsdkUrl":
			return gcsdkUrl;
		default:
			return selector;
		}
	}
}
