package com.nd.commplatform.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.support.BundleStore;
import com.nd.commplatform.support.ResourceIds;

/**
 * 未登录提示：提示先登录，按钮进入登录
 */
public class NdLoginDirectorView extends NdFrameInnerContent {

	public NdLoginDirectorView(Activity activity) {
		super(activity);
	}

	@Override
	protected void initTitleInfo() {
		// The back button is shown so the player can leave this screen without logging in.
		titleBarVisible = true;
		backButtonVisible = true;
		titleText = getContext().getString(ResourceIds.StringIds.loginDirectorTitle);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		// The layout is inflated with no parent, so its root's layout attributes are dropped. The
		// frame places the view.
		return inflater.inflate(ResourceIds.LayoutIds.loginDirector, null);
	}

	@Override
	protected void initContentView(View view) {
		// Login runs in SNSLoginActivity; a changed login state then refreshes this screen.
		view.findViewById(ResourceIds.ViewIds.loginButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BundleStore.refreshLogin(true);
			}
		});
	}
}
