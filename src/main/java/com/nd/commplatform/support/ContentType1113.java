package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1113：交易记录，分消费记录（1107）与充值记录（1112）
 */
public class ContentType1113 extends NdFrameInnerContent {

	public ContentType1113(Context context) {
		super(context);
	}

	public static void open(Context context) {
		BundleStore.startControlCenterAt(context, -1, 1113, null);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		backButtonVisible = true;
		titleText = ScreenForm.str(getContext(), "records_title");
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		LinearLayout column = ScreenForm.column(getContext());
		// Both buttons push onto the control center already open instead of starting a new one.
		ScreenForm.button(column, ScreenForm.str(getContext(), "consume_records_title"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 1107 is the consume records screen.
				BundleStore.pushItem(1107, null);
			}
		});
		ScreenForm.button(column, ScreenForm.str(getContext(), "recharge_records_title"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 1112 is the recharge records screen.
				BundleStore.pushItem(1112, null);
			}
		});
		return column;
	}
}
