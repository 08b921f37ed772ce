package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 3010
 */
public class ContentType3010 extends NdFrameInnerContent {

	public ContentType3010(Context context) {
		super(context);
	}
}
