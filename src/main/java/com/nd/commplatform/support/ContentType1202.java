package com.nd.commplatform.support;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdErrorCode;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdPayResultInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1202：确认后从平台币余额支付游戏的订单（uniPay 流程）
 * <p>
 * The order goes to the server under the game's serial (PurchaseOrderRequest); the server's pay
 * result then decides the code parked in PendingResults slot 2 (0 paid, -4004 submitted but not
 * paid), which the control center hands to the pay listener as the platform closes. Leaving
 * without confirming keeps the -18004 the caller parked.
 */
public class ContentType1202 extends NdFrameInnerContent {

	protected NdBuyInfo buyInfo;
	protected TextView balanceText;
	private TextView messageText;

	public ContentType1202(Context context) {
		super(context);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		backButtonVisible = true;
		titleText = ScreenForm.str(getContext(), "pay_title");
	}

	/** 要支付的订单：界面参数中的，或充值后继续支付的 */
	protected NdBuyInfo loadBuyInfo() {
		Intent intent = BundleStore.getIntent();
		NdBuyInfo info = intent == null ? null : (NdBuyInfo) intent.getParcelableExtra("productInfo");
		return info != null ? info : PayAfterRechargeState.getBuyInfo();
	}

	/** 当前余额 */
	protected double balance() {
		try {
			// The balance is kept as text; anything unparsable, null included, shows as 0.
			return Double.parseDouble(AccountState.balance);
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		Context context = getContext();
		LinearLayout column = ScreenForm.column(context);
		buyInfo = loadBuyInfo();
		if (buyInfo != null) {
			ScreenForm.text(column, ScreenForm.str(context, "order_line", buyInfo.getSerial()));
			ScreenForm.text(column, ScreenForm.str(context, "product_line", buyInfo.getProductName(), buyInfo.getCount()));
			ScreenForm.text(column, ScreenForm.str(context, "need_line", buyInfo.getProductPrice() * buyInfo.getCount()));
		}
		// The figure comes from balance(), which 1302 overrides with the game's own currency.
		balanceText = ScreenForm.text(column, ScreenForm.str(context, "balance_line", balance()));
		ScreenForm.button(column, ScreenForm.str(context, "confirm_pay"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
		messageText = ScreenForm.text(column, null);
		return column;
	}

	private void pay() {
		// Without an order the confirm button does nothing.
		if (buyInfo == null) {
			return;
		}
		final NdCallbackListener<NdPayResultInfo> resultListener = new NdCallbackListener<NdPayResultInfo>() {
			@Override
			public void callback(int code, NdPayResultInfo data) {
				setLoading(false);
				// Only a successful result parks 0; a null or unsuccessful one parks -4004
				// (submitted, not paid).
				PendingResults.setResult(2, data != null && data.isSuccess() ? 0 : NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_REQUEST_SUBMITTED);
				// Closes the whole control center, which hands slot 2 to the pay listener.
				BundleStore.finishAll();
			}
		};
		NdCallbackListener<Double> orderListener = new NdCallbackListener<Double>() {
			@Override
			public void callback(int code, Double data) {
				// The pay result is asked for only once the order is created; a failed order keeps
				// the screen open with the error.
				if (code == 0) {
					MessageManager.getInstance().getPayResult(buyInfo.getSerial(), getContext(), resultListener);
				} else {
					// Loading stops here only on failure; on success it stays on until the pay
					// result arrives.
					setLoading(false);
					messageText.setText(ScreenForm.error(getContext(), this, code));
				}
			}
		};
		addCallbackListener(orderListener);
		// resultListener is registered here as well, though it is first used inside
		// orderListener's callback.
		addCallbackListener(resultListener);
		setLoading(true);
		ChannelManager.getInstance().createPurchaseOrder(buyInfo, getContext(), orderListener);
	}
}
