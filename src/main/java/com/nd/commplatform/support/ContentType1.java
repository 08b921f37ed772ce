package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1
 */
public class ContentType1 extends NdFrameInnerContent {

	public ContentType1(Context context) {
		super(context);
	}
}
