package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 4007
 */
public class ContentType4007 extends NdFrameInnerContent {

	/**
	 * Only calls the base constructor; screen 4007 adds no views here.
	 */
	public ContentType4007(Context context) {
		super(context);
	}
}
