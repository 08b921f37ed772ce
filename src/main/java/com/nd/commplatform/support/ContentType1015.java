package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1015：账号管理（ndEnterAccountManage）
 * <p>
 * Shows the account logged in. Switching starts a new login with the listener the caller set;
 * leaving without switching hands it the -12 parked in PendingResults slot 1.
 */
public class ContentType1015 extends NdFrameInnerContent {

	/**
	 * Adds a title and two actions; nothing is loaded from the network here.
	 */
	public ContentType1015(Context context) {
		super(context);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		backButtonVisible = true;
		titleText = ScreenForm.str(getContext(), "account_manage_title");
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		Context context = getContext();
		LinearLayout column = ScreenForm.column(context);
		ScreenForm.text(column, ScreenForm.str(context, "current_account",
				ScreenForm.str(context, "user_line", ChannelManager.getInstance().getNickName(), LoginAccountStore.getAccountName(context))));
		ScreenForm.button(column, ScreenForm.str(context, "switch_account"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts a new login with an empty name. The -12 in slot 1 reaches the caller only
				// if the user leaves without switching.
				MessageManager.getInstance().loginWithName(getContext(), true, "", null);
			}
		});
		ScreenForm.button(column, ScreenForm.str(context, "bind_phone_title"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pushed with no bundle; ContentType1008 skips the prefill when getItem returns
				// null.
				BundleStore.pushItem(1008, null);
			}
		});
		return column;
	}
}
