package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1111
 */
public class ContentType1111 extends NdFrameInnerContent {

	/**
	 * Adds nothing to the base frame; all behaviour comes from NdFrameInnerContent.
	 */
	public ContentType1111(Context context) {
		super(context);
	}
}
