package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1302
 */
public class ContentType1302 extends NdFrameInnerContent {

	public ContentType1302(Context context) {
		super(context);
	}
}
