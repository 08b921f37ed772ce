package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 5003（客服提问）
 */
public class CustomerServiceView extends NdFrameInnerContent {

	public CustomerServiceView(Context context) {
		super(context);
	}
}
