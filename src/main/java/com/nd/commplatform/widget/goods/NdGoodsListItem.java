/*
 * A goods list row that, after XML inflation, looks up its title, price, subtitle, icon and badge
 * child views by id and holds them in public fields for callers to fill in.
 */
package com.nd.commplatform.widget.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.support.ResourceIds;

public class NdGoodsListItem extends RelativeLayout {
	
	public TextView titleText;
	public TextView priceText;
	
	public TextView subtitleText;
	public ImageView iconImage;
	
	public ImageView badgeImage;

	public NdGoodsListItem(Context context) {
		super(context);
	}
	
	public NdGoodsListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NdGoodsListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initViews() {
		titleText = (TextView) findViewById(ResourceIds.ViewIds.goods_title);
		priceText = (TextView) findViewById(ResourceIds.ViewIds.goods_price);
		subtitleText = (TextView) findViewById(ResourceIds.ViewIds.goods_subtitle);
		iconImage = (ImageView) findViewById(ResourceIds.ViewIds.goods_icon);
		badgeImage = (ImageView) findViewById(ResourceIds.ViewIds.goods_badge);
	}

	/**
	 * Android calls this only after the children from XML are added, so the lookups find them; a
	 * row built with a constructor alone leaves all five fields null.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
}
