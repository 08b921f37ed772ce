/*
 * A ListView that draws one extra header view over its rows, pinned at the top. onMeasure measures
 * the header and onLayout places it at the top. configureHeader then asks the adapter, which must
 * also implement PinnedHeaderAdapter, whether the header is hidden, shown or being pushed up by
 * the next section. dispatchDraw paints the header after the rows, and only while headerVisible is
 * set.
 */
package com.nd.commplatform.friend;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class FriendHeaderListView extends ListView{
	private String TAG = "PinnedHeaderListView";
	
	private static final int MAX_ALPHA = 255;
	private View headerView = null;
	private boolean headerVisible;
	/**
	 * Measured size of the header, set in onMeasure and used every time the header is laid out.
	 */
	private int headerWidth;
	private int headerHeight;
	/**
	 * Same object as the list adapter, kept through the cast in setAdapter.
	 */
	private PinnedHeaderAdapter adapter;
	
	/**
	 * Implemented by the list adapter: maps a list position to one of the three header states and
	 * applies an alpha from 0 to 255 to the header.
	 */
	public static interface PinnedHeaderAdapter {
		public static final int STATE_HIDDEN = 0;
		public static final int STATE_VISIBLE = 1;
		public static final int STATE_PUSHED_UP = 2;

		public int getHeaderState(int position);

		public void setHeaderAlpha(View header, int position, int alpha);
	}
	
	public FriendHeaderListView(Context context) {
		super(context);
	}
	
	public FriendHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FriendHeaderListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Does nothing for a negative position or when no header is set. In the pushed-up state, take
	 * a header with top 0 and bottom 40 and a first row ending at 30: offsetY is -10 and alpha is
	 * 255 * 30 / 40 = 191, so the header slides up and fades as the row's end nears the top.
	 */
	public void configureHeader(int position) {
		int alpha = MAX_ALPHA;
		if (position < 0 || headerView == null) {
			return;
		}
		
		int state = adapter.getHeaderState(position);
		switch (state) {
		case PinnedHeaderAdapter.STATE_HIDDEN:
			headerVisible = false;
			break;
			
		case PinnedHeaderAdapter.STATE_VISIBLE:
			adapter.setHeaderAlpha(headerView, position, MAX_ALPHA);
			// Header should be visible
			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;
			
		case PinnedHeaderAdapter.STATE_PUSHED_UP:
			// Header should be visible in the pushed-up state
			if (getChildCount() > 0) {
				// Adjust header's position and alpha,
				// depending on the position of the first visible child
				int bottom = getChildAt(0).getBottom();
				int headerBottom = headerView.getBottom();
				int offsetY;
				// While the first row ends at or below the header's bottom, the header stays in
				// place and fully opaque.
				if (bottom < headerBottom) {
					offsetY = bottom - headerBottom;
					alpha = MAX_ALPHA * (headerBottom + offsetY) / (headerBottom - headerView.getTop());
				} else {
					offsetY = 0;
				}
				adapter.setHeaderAlpha(headerView, position, alpha);
				// Push the header up by its overlap with the first child
				if (headerView.getTop() != offsetY) {
					headerView.layout(0, offsetY, headerWidth, headerHeight
							+ offsetY);
				}
				headerVisible = true;
			}
			break;
		}
	}
	
	/**
	 * Passing null takes the header out of measuring, layout and configuring. requestLayout makes
	 * onMeasure and onLayout size and place the new view.
	 */
	public void setPinnedHeader(View view) {
		this.headerView = view;
		// Disable vertical fading when the pinned header is present
		if (headerView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}
	
	/**
	 * The header is drawn last so it covers the rows beneath it.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
	
	/**
	 * The header goes back to the top before configureHeader, which then applies any push-up
	 * offset for the current first row.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			configureHeader(getFirstVisiblePosition());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	/**
	 * The adapter must implement PinnedHeaderAdapter, or the cast throws ClassCastException.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		this.adapter = (PinnedHeaderAdapter)adapter;
	}
}
