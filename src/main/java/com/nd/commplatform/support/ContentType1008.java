package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1008
 */
public class ContentType1008 extends NdFrameInnerContent {

	public ContentType1008(Context context) {
		super(context);
	}

	public static void open(Context context, String phone) {
		ParamBundle bundle = new ParamBundle(1008);
		bundle.putExtra("phone", phone);
		BundleStore.startControlCenterAt(context, -1, 1008, bundle);
	}
}
