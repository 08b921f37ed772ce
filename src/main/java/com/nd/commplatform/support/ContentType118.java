package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 118
 */
public class ContentType118 extends NdFrameInnerContent {

	public ContentType118(Context context) {
		super(context);
	}

	public static void saveAvatar(String content, byte[] image, Context context) {
		ParamBundle bundle = new ParamBundle(118);
		bundle.putExtra("content", content);
		bundle.putExtra("image", image);
		BundleStore.startControlCenterAt(context, -1, 118, bundle);
	}
}
