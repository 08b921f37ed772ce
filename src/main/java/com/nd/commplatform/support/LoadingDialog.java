package com.nd.commplatform.support;

import android.app.Activity;
import android.app.Dialog;

/**
 * 启动界面的对话框
 * <p>
 * The int is a style (ResourceIds.LayoutIds.loadingTheme): the content view is set by the caller.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Activity activity, int theme) {
		// The theme goes straight to Dialog, and no content view is set here.
		super(activity, theme);
	}
}
