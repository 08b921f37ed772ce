package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 3
 */
public class ContentType3 extends NdFrameInnerContent {

	public ContentType3(Context context) {
		super(context);
	}

	public static void open(Context context) {
		BundleStore.startControlCenterAt(context, 2, 3, null);
	}
}
