package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 602
 */
public class ContentType602 extends NdFrameInnerContent {

	/**
	 * Only calls the base constructor; screen 602 adds no views here.
	 */
	public ContentType602(Context context) {
		super(context);
	}
}
