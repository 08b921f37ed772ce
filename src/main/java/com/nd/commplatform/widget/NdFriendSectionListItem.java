package com.nd.commplatform.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.support.DensityUtil;
import com.nd.commplatform.support.ResourceIds;

/**
 * 好友列表一行：可选的分组字母，头像，名字和心情
 */
public class NdFriendSectionListItem extends LinearLayout {

	private TextView section;
	private ImageView portrait;
	private TextView name;
	private TextView description;
	private View divider;

	public NdFriendSectionListItem(Context context) {
		this(context, null);
	}

	/**
	 * The item is built in code from top to bottom: section header, then a row of portrait and two
	 * text lines, then the divider.
	 */
	public NdFriendSectionListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The same pad goes around the row, at both sides of the section, and between the portrait
		// and the texts.
		int pad = DensityUtil.dipToPx(context, 8);
		section = new TextView(context);
		section.setBackgroundColor(Color.DKGRAY);
		section.setTextColor(Color.WHITE);
		section.setPadding(pad, 0, pad, 0);
		addView(section);
		LinearLayout row = new LinearLayout(context);
		row.setPadding(pad, pad, pad, pad);
		portrait = new ImageView(context);
		int size = DensityUtil.dipToPx(context, 40);
		row.addView(portrait, new LayoutParams(size, size));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setPadding(pad, 0, 0, 0);
		name = new TextView(context);
		name.setTextColor(Color.BLACK);
		description = new TextView(context);
		description.setTextColor(Color.DKGRAY);
		texts.addView(name);
		texts.addView(description);
		row.addView(texts);
		addView(row);
		divider = new View(context);
		divider.setBackgroundColor(Color.LTGRAY);
		// The divider is 1 pixel high, not 1 dp, so it stays a single pixel on every screen
		// density.
		addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
	}

	/** 分组字母；null 不显示 */
	public void setSection(String key) {
		section.setText(key);
		// A null key hides the header entirely, so rows inside a group take no header space.
		section.setVisibility(key == null ? GONE : VISIBLE);
	}

	public void setText(CharSequence name, CharSequence description) {
		this.name.setText(name);
		this.description.setText(description);
	}

	public void setDividerVisible(boolean visible) {
		divider.setVisibility(visible ? VISIBLE : GONE);
	}

	/** 头像；null 用默认头像 */
	public void setPortrait(Bitmap bitmap) {
		if (bitmap == null) {
			// A null bitmap sets the default image, so the item never keeps an earlier portrait.
			portrait.setImageResource(ResourceIds.DrawableIds.defaultPortraitSmall);
		} else {
			portrait.setImageBitmap(bitmap);
		}
	}
}
