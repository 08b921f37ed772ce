package com.nd.commplatform.support.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * 承载暂停页和退出页的对话框
 */
public class PageDialog extends Dialog {

	private View contentLayout;

	public PageDialog(Context context) {
		super(context);
		// A window feature must be requested before any content is set, so it is done in the
		// constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		// This is the view passed in, not the window's own wrapper.
		contentLayout = view;
	}

	/**
	 * 返回setContentView设置的页面
	 */
	public View getContentLayout() {
		return contentLayout;
	}
}
