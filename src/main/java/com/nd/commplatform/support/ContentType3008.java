package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 3008
 */
public class ContentType3008 extends NdFrameInnerContent {

	public ContentType3008(Context context) {
		super(context);
	}

	public static void open(Context context, String message, int appId) {
		ParamBundle bundle = new ParamBundle(3008);
		bundle.putExtra("message", message);
		bundle.putExtra("appId", appId);
		BundleStore.startControlCenterAt(context, -1, 3008, bundle);
	}
}
