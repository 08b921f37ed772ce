package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 3006
 */
public class ContentType3006 extends NdFrameInnerContent {

	/**
	 * Only calls the base constructor; screen 3006 adds no views here.
	 */
	public ContentType3006(Context context) {
		super(context);
	}
}
