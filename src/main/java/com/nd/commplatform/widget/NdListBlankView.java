package com.nd.commplatform.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 列表为空时显示的提示
 */
public class NdListBlankView extends FrameLayout {

	private TextView hintText;

	public NdListBlankView(Context context) {
		this(context, null);
	}

	public NdListBlankView(Context context, AttributeSet attrs) {
		super(context, attrs);
		hintText = new TextView(context);
		hintText.setTextColor(Color.DKGRAY);
		addView(hintText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	/** 0：载入中，先不显示提示 */
	public void setState(int state) {
		// Only state 0 changes anything. Other states keep whatever hint setHint last set.
		if (state == 0) {
			hintText.setText(null);
		}
	}

	public void setHint(int resId) {
		// resId is a string resource id.
		hintText.setText(resId);
	}
}
