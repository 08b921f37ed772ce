package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 605
 */
public class ContentType605 extends NdFrameInnerContent {

	public ContentType605(Context context) {
		super(context);
	}

	public static void open(Context context, int appId, String cateId, int feeType, int packageId) {
		ParamBundle bundle = new ParamBundle(605);
		bundle.putExtra("appId", appId);
		bundle.putExtra("cateId", cateId);
		bundle.putExtra("feeType", feeType);
		bundle.putExtra("packageId", packageId);
		BundleStore.startControlCenterAt(context, -1, 605, bundle);
	}
}
