package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 4001
 */
public class ContentType4001 extends NdFrameInnerContent {

	/**
	 * Only calls the base constructor; screen 4001 adds no views here.
	 */
	public ContentType4001(Context context) {
		super(context);
	}
}
