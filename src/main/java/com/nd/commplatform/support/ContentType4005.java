package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 4005
 */
public class ContentType4005 extends NdFrameInnerContent {

	/**
	 * Only calls the base constructor; screen 4005 adds no views here.
	 */
	public ContentType4005(Context context) {
		super(context);
	}
}
