package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1014
 */
public class ContentType1014 extends NdFrameInnerContent {

	/** 嵌在标签页中（游客登录时的登录界面） */
	protected boolean embedded;

	public ContentType1014(Context context) {
		super(context);
	}

	public ContentType1014(Context context, boolean embedded) {
		super(context);
		this.embedded = embedded;
	}

	public static void open(Context context, String tips, boolean embedded) {
		ParamBundle bundle = new ParamBundle(1014);
		bundle.putExtra("tips", tips);
		bundle.putExtra("embedded", embedded);
		BundleStore.startControlCenterAt(context, -1, 1014, bundle);
	}
}
