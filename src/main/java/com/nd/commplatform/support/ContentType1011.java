package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1011
 */
public class ContentType1011 extends NdFrameInnerContent {

	public ContentType1011(Context context) {
		super(context);
	}

	public static void open(Context context, String phone) {
		ParamBundle bundle = new ParamBundle(1011);
		bundle.putExtra("phone", phone);
		BundleStore.startControlCenterAt(context, -1, 1011, bundle);
	}
}
