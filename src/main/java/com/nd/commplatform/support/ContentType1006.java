package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1006
 */
public class ContentType1006 extends NdFrameInnerContent {

	/**
	 * Adds no view or title of its own; all behaviour comes from NdFrameInnerContent.
	 */
	public ContentType1006(Context context) {
		super(context);
	}
}
