package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1015
 */
public class ContentType1015 extends NdFrameInnerContent {

	public ContentType1015(Context context) {
		super(context);
	}
}
