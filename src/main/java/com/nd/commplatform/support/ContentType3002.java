package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 3002
 */
public class ContentType3002 extends NdFrameInnerContent {

	/**
	 * Only calls the base constructor; screen 3002 adds no views here.
	 */
	public ContentType3002(Context context) {
		super(context);
	}
}
