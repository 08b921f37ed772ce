package com.nd.commplatform.support;

import android.content.Context;

/**
 * 平台界面 1302：确认购买虚拟商品（ndBuyCommodity），订单已由 PurchaseRequest 下好，支付同 1202
 */
public class ContentType1302 extends ContentType1202 {

	public ContentType1302(Context context) {
		super(context);
	}

	@Override
	protected void initTitleInfo() {
		super.initTitleInfo();
		titleText = ScreenForm.str(getContext(), "buy_title");
	}

	@Override
	protected double balance() {
		// Shows the game's virtual currency balance instead of the platform coin balance.
		return VirtualCurrencyManager.getInstance().getBalanceInfo().getBalance();
	}
}
