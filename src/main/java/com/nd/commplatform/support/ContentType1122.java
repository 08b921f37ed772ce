package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1122
 */
public class ContentType1122 extends NdFrameInnerContent {

	public ContentType1122(Context context) {
		super(context);
	}

	public static void open(String serial, int coins, String description, Context context) {
		ParamBundle bundle = new ParamBundle(1122);
		bundle.putExtra("serial", serial);
		bundle.putExtra("coins", coins);
		bundle.putExtra("description", description);
		BundleStore.startControlCenterAt(context, -1, 1122, bundle);
	}
}
