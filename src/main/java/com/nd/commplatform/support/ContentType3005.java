package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 3005
 */
public class ContentType3005 extends NdFrameInnerContent {

	/**
	 * Only calls the base constructor; screen 3005 adds no views here.
	 */
	public ContentType3005(Context context) {
		super(context);
	}
}
