package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1003
 */
public class ContentType1003 extends NdFrameInnerContent {

	/**
	 * Adds nothing to NdFrameInnerContent; all behaviour comes from the base.
	 */
	public ContentType1003(Context context) {
		super(context);
	}
}
