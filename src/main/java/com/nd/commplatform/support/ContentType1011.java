package com.nd.commplatform.support;

import android.content.Context;

/**
 * 平台界面 1011：绑定手机号（ndEnterBindPhoneNumber 的标志 1），同 1008
 */
public class ContentType1011 extends ContentType1008 {

	public ContentType1011(Context context) {
		super(context);
		// Points the inherited 1008 form at the bundle that open() below stores under 1011.
		bundleType = 1011;
	}

	public static void open(Context context, String phone) {
		ParamBundle bundle = new ParamBundle(1011);
		bundle.putExtra("phone", phone);
		BundleStore.startControlCenterAt(context, -1, 1011, bundle);
	}
}
