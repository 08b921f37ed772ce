package com.nd.commplatform.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1114：平台币充值，支付时余额不足也到这里（ndEnterSetting(RECHARGE) 与支付流程）
 * <p>
 * Shows the balance and, in a pay flow, the amount due. The recharge itself is the platform's
 * recharge page in the browser; back here, "continue" reads the balance again and goes on to the
 * confirmation (1202) once it covers the order. Leaving keeps the code the caller parked in
 * PendingResults slot 2.
 */
public class ContentType1114 extends NdFrameInnerContent {

	private NdBuyInfo buyInfo;
	private TextView balanceText;

	public ContentType1114(Context context) {
		super(context);
	}

	public static void open(Context context) {
		BundleStore.startControlCenterAt(context, -1, 1114, null);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		backButtonVisible = true;
		titleText = ScreenForm.str(getContext(), "recharge_title");
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		Context context = getContext();
		LinearLayout column = ScreenForm.column(context);
		Intent intent = BundleStore.getIntent();
		// The order comes from the "productInfo" extra first, then from the pay-after-recharge
		// state; with neither, this is a plain recharge page.
		buyInfo = intent == null ? null : (NdBuyInfo) intent.getParcelableExtra("productInfo");
		if (buyInfo == null) {
			buyInfo = PayAfterRechargeState.getBuyInfo();
		}
		if (buyInfo != null) {
			ScreenForm.text(column, ScreenForm.str(context, "product_line", buyInfo.getProductName(), buyInfo.getCount()));
			// The amount due is unit price times count, e.g. 5 per unit and 3 units show 15.
			ScreenForm.text(column, ScreenForm.str(context, "need_line", buyInfo.getProductPrice() * buyInfo.getCount()));
		}
		balanceText = ScreenForm.text(column, null);
		ScreenForm.button(column, ScreenForm.str(context, "go_recharge"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(ChannelManager.getInstance().getRechargeUrl(getContext())));
				// NEW_TASK is required when an activity is started from a context that is not an
				// Activity.
				browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(browse);
			}
		});
		// The continue button exists only with an order, so loadBalance(true) always finds buyInfo
		// set.
		if (buyInfo != null) {
			ScreenForm.button(column, ScreenForm.str(context, "pay_after_recharge"), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadBalance(true);
				}
			});
		}
		return column;
	}

	@Override
	protected void updateFrameInfo(boolean refresh, int preFrameId) {
		// Runs on every update, refresh or not, so the balance is read again each time the frame
		// updates.
		loadBalance(false);
	}

	private void loadBalance(final boolean payIfEnough) {
		NdCallbackListener<Double> listener = new NdCallbackListener<Double>() {
			@Override
			public void callback(int code, Double data) {
				setLoading(false);
				// On failure the balance line shows the error code, and nothing is pushed.
				if (code != 0 || data == null) {
					balanceText.setText(ScreenForm.str(getContext(), "request_error", code));
					return;
				}
				balanceText.setText(ScreenForm.str(getContext(), "balance_line", data));
				// Goes to 1202 only when the balance covers price times count, e.g. 15.0 against 5
				// x 3; otherwise only the new balance shows.
				if (payIfEnough && data >= buyInfo.getProductPrice() * buyInfo.getCount()) {
					BundleStore.pushItem(1202, null);
				}
			}
		};
		addCallbackListener(listener);
		setLoading(true);
		ChannelManager.getInstance().getBalance(getContext(), listener);
	}
}
