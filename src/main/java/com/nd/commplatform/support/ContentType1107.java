package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1107
 */
public class ContentType1107 extends NdFrameInnerContent {

	public ContentType1107(Context context) {
		super(context);
	}

	public static void open(Context context) {
		BundleStore.startControlCenterAt(context, -1, 1107, null);
	}
}
