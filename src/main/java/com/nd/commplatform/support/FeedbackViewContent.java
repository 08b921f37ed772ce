package com.nd.commplatform.support;

/**
 * 打开反馈详情（FeedbackView，5002）
 */
public class FeedbackViewContent {

	/**
	 * This must run before screen 5002 refreshes, because FeedbackView reads FeedbackId from this
	 * bundle.
	 */
	public static void sendFeedbackId(String feedbackId) {
		ParamBundle bundle = new ParamBundle(5002);
		bundle.putExtra("FeedbackId", feedbackId);
		BundleStore.pushItem(5002, bundle);
	}
}
