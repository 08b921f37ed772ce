package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 4006
 */
public class ContentType4006 extends NdFrameInnerContent {

	/**
	 * Only calls the base constructor; screen 4006 adds no views here.
	 */
	public ContentType4006(Context context) {
		super(context);
	}
}
