package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 106
 */
public class ContentType106 extends NdFrameInnerContent {

	public ContentType106(Context context) {
		super(context);
	}

	public static void open(Context context, String uin, int appId) {
		ParamBundle bundle = new ParamBundle(106);
		bundle.putExtra("uin", uin);
		bundle.putExtra("appId", appId);
		BundleStore.startControlCenterAt(context, -1, 106, bundle);
	}

	public static void open(String uin, int appId) {
		ParamBundle bundle = new ParamBundle(106);
		bundle.putExtra("uin", uin);
		bundle.putExtra("appId", appId);
		BundleStore.pushItem(106, bundle);
	}
}
