package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 109
 */
public class ContentType109 extends NdFrameInnerContent {

	public ContentType109(Context context) {
		super(context);
	}

	public static void open(Context context, String leaderBoardId, String uin) {
		ParamBundle bundle = new ParamBundle(109);
		bundle.putExtra("leaderBoardId", leaderBoardId);
		bundle.putExtra("uin", uin);
		BundleStore.startControlCenterAt(context, -1, 109, bundle);
	}
}
