package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 202
 */
public class ContentType202 extends NdFrameInnerContent {

	public ContentType202(Context context) {
		super(context);
	}

	public static void open(String uin, Context context) {
		ParamBundle bundle = new ParamBundle(202);
		bundle.putExtra("uin", uin);
		BundleStore.startControlCenterAt(context, -1, 202, bundle);
	}
}
