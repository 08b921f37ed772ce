package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 101
 */
public class ContentType101 extends NdFrameInnerContent {

	/**
	 * Adds no view or title of its own; all behaviour comes from NdFrameInnerContent.
	 */
	public ContentType101(Context context) {
		super(context);
	}
}
