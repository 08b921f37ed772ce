package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 111
 */
public class ContentType111 extends NdFrameInnerContent {

	/**
	 * Adds nothing to the base frame; all behaviour comes from NdFrameInnerContent.
	 */
	public ContentType111(Context context) {
		super(context);
	}
}
