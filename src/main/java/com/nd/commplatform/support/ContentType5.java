package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 5
 */
public class ContentType5 extends NdFrameInnerContent {

	public ContentType5(Context context) {
		super(context);
	}

	public static void open(Context context) {
		BundleStore.startControlCenterAt(context, 4, 5, null);
	}
}
