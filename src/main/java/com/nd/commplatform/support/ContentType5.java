package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 5：“更多”标签页，账号与设置各项的入口
 */
public class ContentType5 extends NdFrameInnerContent {

	public ContentType5(Context context) {
		super(context);
	}

	public static void open(Context context) {
		// Opens tab 4 at screen 5 with no bundle.
		BundleStore.startControlCenterAt(context, 4, 5, null);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		backButtonVisible = false;
		bottomBarVisible = true;
		scrollable = true;
		titleText = ScreenForm.str(getContext(), "more_title");
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		Context context = getContext();
		LinearLayout column = ScreenForm.column(context);
		// The user line is built once, when the view is created. It shows the nickname and uin as
		// they were at that moment.
		ScreenForm.text(column, ScreenForm.str(context, "user_line", ChannelManager.getInstance().getNickName(),
				ChannelManager.getInstance().getUin()));
		// Each entry pushes the given screen id with no bundle. The label is a string name
		// resolved through ScreenForm.str.
		entry(column, "person_info_title", 1108);
		entry(column, "password_title", 1102);
		entry(column, "permission_title", 1110);
		entry(column, "records_title", 1113);
		entry(column, "recharge_title", 1114);
		entry(column, "feedback_title", 5004);
		entry(column, "bind_phone_title", 1008);
		ScreenForm.button(column, ScreenForm.str(context, "switch_account"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes this screen so BundleStore can refresh it after the account changes.
				BundleStore.switchAccountAndRefresh(ContentType5.this);
			}
		});
		return column;
	}

	private void entry(LinearLayout column, String label, final int id) {
		ScreenForm.button(column, ScreenForm.str(getContext(), label), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BundleStore.pushItem(id, null);
			}
		});
	}
}
