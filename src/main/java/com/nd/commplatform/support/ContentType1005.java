package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1005
 */
public class ContentType1005 extends NdFrameInnerContent {

	/**
	 * Adds no view or title of its own; all behaviour comes from NdFrameInnerContent.
	 */
	public ContentType1005(Context context) {
		super(context);
	}
}
