package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 4000
 */
public class ContentType4000 extends NdFrameInnerContent {

	/**
	 * Only calls the base constructor; screen 4000 adds no views here.
	 */
	public ContentType4000(Context context) {
		super(context);
	}
}
