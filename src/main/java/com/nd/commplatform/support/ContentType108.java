package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 108
 */
public class ContentType108 extends NdFrameInnerContent {

	public ContentType108(Context context) {
		super(context);
	}

	public static void open(Context context, String uin, int appId) {
		ParamBundle bundle = new ParamBundle(108);
		bundle.putExtra("uin", uin);
		bundle.putExtra("appId", appId);
		BundleStore.startControlCenterAt(context, -1, 108, bundle);
	}
}
