package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1202
 */
public class ContentType1202 extends NdFrameInnerContent {

	public ContentType1202(Context context) {
		super(context);
	}
}
