package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 3003
 */
public class ContentType3003 extends NdFrameInnerContent {

	/**
	 * Only calls the base constructor; screen 3003 adds no views here.
	 */
	public ContentType3003(Context context) {
		super(context);
	}
}
