package com.nd.commplatform.support;

import android.app.Activity;
import android.content.Intent;

/**
 * 已打开的平台收到新的intent时的处理
 */
public class IntentHandler {

	/**
	 * 换上新的intent（支付流程从中读取附加数据），并打开其中的标签和界面
	 */
	public static void handleIntent(Activity activity, Intent intent) {
		// The new intent is set first, so the payment flow reading getIntent sees the new extras.
		activity.setIntent(intent);
		// A missing extra gives -1, which is passed straight to openTab.
		int category = intent.getIntExtra(BundleStore.EXTRA_CATEGORY, -1);
		int view = intent.getIntExtra(BundleStore.EXTRA_VIEW, -1);
		BundleStore.openTab(category, view, null);
	}
}
