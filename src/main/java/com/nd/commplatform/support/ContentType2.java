package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 2
 */
public class ContentType2 extends NdFrameInnerContent {

	public ContentType2(Context context) {
		super(context);
	}

	public static void open(Context context) {
		BundleStore.startControlCenterAt(context, 1, 2, null);
	}
}
