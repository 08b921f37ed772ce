package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 4002
 */
public class ContentType4002 extends NdFrameInnerContent {

	/**
	 * Only calls the base constructor; screen 4002 adds no views here.
	 */
	public ContentType4002(Context context) {
		super(context);
	}
}
