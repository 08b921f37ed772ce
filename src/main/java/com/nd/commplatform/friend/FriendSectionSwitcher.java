package com.nd.commplatform.friend;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 好友列表右侧的分组字母条，点一个字母跳到该分组
 */
public class FriendSectionSwitcher extends LinearLayout {

	public interface OnSectionSelectedListener {
		public void onSectionSelected(int sectionIndex);
	}

	private OnSectionSelectedListener listener;

	public FriendSectionSwitcher(Context context) {
		this(context, null);
	}

	public FriendSectionSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
	}

	public void setOnSectionSelectedListener(OnSectionSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Rebuilds every letter on each call. The index passed on is the position in sections. An
	 * empty array leaves the bar empty, and null throws.
	 */
	public void setSections(String[] sections) {
		removeAllViews();
		for (int i = 0; i < sections.length; i++) {
			// Copied to a final local so each click listener keeps its own index.
			final int index = i;
			TextView letter = new TextView(getContext());
			letter.setText(sections[i]);
			letter.setTextColor(Color.DKGRAY);
			letter.setGravity(Gravity.CENTER);
			letter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so it may be set or replaced after
					// setSections.
					if (listener != null) {
						listener.onSectionSelected(index);
					}
				}
			});
			addView(letter);
		}
	}
}
