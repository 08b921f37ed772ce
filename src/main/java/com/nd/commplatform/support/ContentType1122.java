package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdBuyInfo;

/**
 * 平台界面 1122：以平台币支付游戏的一笔订单（ndUniPayForCoin），支付同 1202
 * <p>
 * The order is the caller's serial for the given number of coins, one unit, described by the
 * caller's text.
 */
public class ContentType1122 extends ContentType1202 {

	public ContentType1122(Context context) {
		super(context);
	}

	public static void open(String serial, int coins, String description, Context context) {
		ParamBundle bundle = new ParamBundle(1122);
		bundle.putExtra("serial", serial);
		bundle.putExtra("coins", coins);
		bundle.putExtra("description", description);
		BundleStore.startControlCenterAt(context, -1, 1122, bundle);
	}

	@Override
	protected NdBuyInfo loadBuyInfo() {
		// Without the 1122 bundle there is no order, so the confirm button in 1202 does nothing.
		ParamBundle bundle = BundleStore.getItem(1122);
		if (bundle == null) {
			return null;
		}
		NdBuyInfo info = new NdBuyInfo();
		info.setSerial((String) bundle.getExtra("serial"));
		info.setProductName((String) bundle.getExtra("description"));
		info.setPayDescription((String) bundle.getExtra("description"));
		// Price and original price are both the coin amount; with count 1 the amount due equals
		// the coins.
		info.setProductPrice((Integer) bundle.getExtra("coins"));
		info.setProductOrginalPrice((Integer) bundle.getExtra("coins"));
		info.setCount(1);
		return info;
	}

	/** ndUniPayForCoin comes without a balance query before it, so the screen asks for it. */
	@Override
	protected void updateFrameInfo(boolean refresh, int preFrameId) {
		// Only a refresh asks for the balance again.
		if (!refresh) {
			return;
		}
		NdCallbackListener<Double> listener = new NdCallbackListener<Double>() {
			@Override
			public void callback(int code, Double data) {
				// No loading indicator is shown, and a failed query keeps the balance line set
				// when the content was built.
				if (code == 0 && data != null) {
					balanceText.setText(ScreenForm.str(getContext(), "balance_line", data));
				}
			}
		};
		addCallbackListener(listener);
		ChannelManager.getInstance().getBalance(getContext(), listener);
	}
}
