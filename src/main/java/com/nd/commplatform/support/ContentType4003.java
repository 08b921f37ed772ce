package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 4003
 */
public class ContentType4003 extends NdFrameInnerContent {

	/**
	 * Only calls the base constructor; screen 4003 adds no views here.
	 */
	public ContentType4003(Context context) {
		super(context);
	}
}
