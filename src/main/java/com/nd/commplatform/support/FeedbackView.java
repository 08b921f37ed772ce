package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 5002（反馈详情）
 */
public class FeedbackView extends NdFrameInnerContent {

	public FeedbackView(Context context) {
		super(context);
	}
}
