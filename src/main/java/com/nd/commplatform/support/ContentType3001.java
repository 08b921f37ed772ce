package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 3001
 */
public class ContentType3001 extends NdFrameInnerContent {

	/**
	 * Only calls the base constructor; screen 3001 adds no views here.
	 */
	public ContentType3001(Context context) {
		super(context);
	}
}
