/*
 * Builds one 48dp toolbar cell: a single-line label with a 14dp icon drawn above it, plus a count
 * badge pinned to the label's top-right corner. Every size is a dp constant converted to pixels
 * through DensityUtil. The badge starts invisible, and setBadgeCount shows it only for positive
 * counts. Click listeners go to the label instead of to the cell itself.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * the "item" in "menu bar"
 * 
 */
public class MenuItem extends RelativeLayout {
	// the layout metrics
	private static final int ITEM_WIDTH = 48; // dp
	private static final int ITEM_HEIGHT = 48; // dp
	private static final int ICON_WIDTH = 14; // dp
	private static final int ICON_HEIGHT = 14; // dp
	private static final int BADGE_WIDTH = 20; // dp
	private static final int BADGE_HEIGHT = 20; // dp
	private static final int LABEL_TOP_MARGIN = 3; // dp
	/**
	 * A negative margin lifts the badge 4dp above the label's top edge so that it overlaps the
	 * corner.
	 */
	private static final int BADGE_TOP_MARGIN = -4;// dp
	private static final int LABEL_TEXT_SIZE = 10; // dp
	private static final int BADGE_TEXT_SIZE = 10; // dp

	/**
	 * The label takes this id so the badge's ALIGN_RIGHT and ALIGN_TOP rules can find it among
	 * this layout's own children.
	 */
	private int labelId = 10086;
	private TextView label;
	private TextView badgeView;
	private RelativeLayout.LayoutParams badgeParams;
	/**
	 * Field initializers run after super(context) but before the constructor body, so getContext()
	 * already works here and itemWidth is set before initViews reads it.
	 */
	private int itemWidth = DensityUtil.dpToPx(getContext(), ITEM_WIDTH);
	private int badgeCount;

	MenuItem(Context _context, int icon, int labelText) {
		super(_context);

		initViews(icon, labelText);
	}

	private void initViews(int icon, int labelText) {
		setPadding(0, 0, 0, 0);
		setGravity(Gravity.CENTER);
		
		// add label
		int topMargin = DensityUtil.dpToPx(getContext(),LABEL_TOP_MARGIN);
		RelativeLayout.LayoutParams labelParams = 
			new RelativeLayout.LayoutParams(
					itemWidth,
					DensityUtil.dpToPx(getContext(), ITEM_HEIGHT));
		labelParams.setMargins(0, topMargin, 0, 0);
		label = new TextView(getContext());
		label.setId(labelId);
		label.setSingleLine(true);	
		label.setLayoutParams(labelParams);
		// Label resource ids of 0 or below leave the label without text.
		if (labelText > 0) {
			label.setText(labelText);
		}
		label.setTextSize(
				TypedValue.COMPLEX_UNIT_DIP, LABEL_TEXT_SIZE);
		label.setTextColor(getResources().getColor(
				ResourceIds.ColorIds.TEXT_DEFAULT));
		label.setGravity(Gravity.CENTER);
		label.setCompoundDrawablePadding(0);
		// The icon's bounds are set by hand because setCompoundDrawables, unlike its
		// WithIntrinsicBounds variant, draws the drawable at whatever bounds it already has.
		Drawable iconDrawable = getContext().getResources().getDrawable(icon);
		iconDrawable.setBounds(0, 0, DensityUtil.dpToPx(
				getContext(), ICON_WIDTH), DensityUtil.dpToPx(
						getContext(), ICON_HEIGHT));
		label.setCompoundDrawables(null, iconDrawable, null, null);
		addView(label);
		
		// add badge
		badgeParams = new RelativeLayout.LayoutParams(
				DensityUtil.dpToPx(getContext(),BADGE_WIDTH),
				DensityUtil.dpToPx(getContext(),BADGE_HEIGHT));
		badgeParams.topMargin = DensityUtil.dpToPx(getContext(),BADGE_TOP_MARGIN);
		badgeParams.rightMargin = DensityUtil.dpToPx(getContext(),0);
		badgeParams.addRule(ALIGN_RIGHT, labelId);
		badgeParams.addRule(ALIGN_TOP, labelId);
		
		badgeView = new TextView(getContext());
		badgeView.setGravity(Gravity.CENTER);
		badgeView.setTextColor(0xFFFFFFFF);
		badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, BADGE_TEXT_SIZE);
		badgeView.setBackgroundResource(ResourceIds.DrawableIds.BADGE_BACKGROUND);
		badgeView.setLayoutParams(badgeParams);
		// INVISIBLE rather than GONE, so the badge keeps its place and showing it later does not
		// reflow the cell.
		badgeView.setVisibility(View.INVISIBLE);
		addView(badgeView);
	}

	int getItemWidth() {
		return itemWidth;
	}
	
	/**
	 * The raw count is stored even when it is zero or negative. For example, setBadgeCount(-3)
	 * hides the badge but getBadgeCount returns -3.
	 */
	void setBadgeCount(int count) {
		badgeCount = count;
		if (count <= 0) {
			badgeView.setVisibility(INVISIBLE);
		}
		else {
			badgeView.setText(""+count);
			badgeView.setVisibility(VISIBLE);
			badgeView.setLayoutParams(badgeParams);
		}
	}
	
	int getBadgeCount() {
		return badgeCount;
	}

	/**
	 * Routing clicks to the label makes the label the touch target. The null check covers calls
	 * that arrive before initViews has created it.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		if (label != null) {
			label.setOnClickListener(listener);
		}
	}
}
