package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 4008
 */
public class ContentType4008 extends NdFrameInnerContent {

	/**
	 * Only calls the base constructor; screen 4008 adds no views here.
	 */
	public ContentType4008(Context context) {
		super(context);
	}
}
