package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1102
 */
public class ContentType1102 extends NdFrameInnerContent {

	public ContentType1102(Context context) {
		super(context);
	}

	public static void open(Context context) {
		BundleStore.startControlCenterAt(context, -1, 1102, null);
	}
}
