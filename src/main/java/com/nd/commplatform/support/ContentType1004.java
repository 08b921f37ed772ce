package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1004
 */
public class ContentType1004 extends NdFrameInnerContent {

	public ContentType1004(Context context) {
		super(context);
	}
}
