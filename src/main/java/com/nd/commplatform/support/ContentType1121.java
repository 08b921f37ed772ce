package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1121
 */
public class ContentType1121 extends NdFrameInnerContent {

	public ContentType1121(Context context) {
		super(context);
	}
}
