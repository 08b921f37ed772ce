package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 3009
 */
public class ContentType3009 extends NdFrameInnerContent {

	public ContentType3009(Context context) {
		super(context);
	}

	public static void open(String uin, Context context) {
		ParamBundle bundle = new ParamBundle(3009);
		bundle.putExtra("uin", uin);
		BundleStore.startControlCenterAt(context, -1, 3009, bundle);
	}
}
