package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 302
 */
public class ContentType302 extends NdFrameInnerContent {

	public ContentType302(Context context) {
		super(context);
	}
}
