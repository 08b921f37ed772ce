package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1007
 */
public class ContentType1007 extends NdFrameInnerContent {

	/**
	 * Adds no view or title of its own; all behaviour comes from NdFrameInnerContent.
	 */
	public ContentType1007(Context context) {
		super(context);
	}
}
