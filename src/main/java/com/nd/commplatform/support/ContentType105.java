package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 105
 */
public class ContentType105 extends NdFrameInnerContent {

	public ContentType105(Context context) {
		super(context);
	}
}
