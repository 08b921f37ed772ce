package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 4
 */
public class ContentType4 extends NdFrameInnerContent {

	public ContentType4(Context context) {
		super(context);
	}

	public static void open(Context context) {
		BundleStore.startControlCenterAt(context, 3, 4, null);
	}

	public static void open(Context context, int appId) {
		ParamBundle bundle = new ParamBundle(4);
		bundle.putExtra("appId", appId);
		BundleStore.startControlCenterAt(context, 3, 4, bundle);
	}
}
