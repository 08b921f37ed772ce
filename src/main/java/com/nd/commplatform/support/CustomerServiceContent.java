package com.nd.commplatform.support;

/**
 * 打开客服提问（CustomerServiceView，5003）
 */
public class CustomerServiceContent {

	/** 从客服菜单打开 */
	public static void openCustomerService() {
		BundleStore.pushItem(5003, null);
	}

	/** 从我的反馈列表打开 */
	public static void openFromMyFeedback() {
		ParamBundle bundle = new ParamBundle(5003);
		// Only this path sets FromMyFeedback. openCustomerService passes no bundle.
		bundle.putExtra("FromMyFeedback", Boolean.TRUE);
		BundleStore.pushItem(5003, bundle);
	}
}
