package com.nd.commplatform.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1121：充值游戏自有的虚拟币（ndBuyCommodity 余额不足时）
 * <p>
 * Shows the currency and its balance; the recharge is the platform's virtual-pay page in the
 * browser. The caller parked -24003 (left from recharge) in PendingResults slot 2.
 */
public class ContentType1121 extends NdFrameInnerContent {

	private TextView balanceText;

	public ContentType1121(Context context) {
		super(context);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		backButtonVisible = true;
		titleText = ScreenForm.str(getContext(), "recharge_title");
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		LinearLayout column = ScreenForm.column(getContext());
		balanceText = ScreenForm.text(column, null);
		ScreenForm.button(column, ScreenForm.str(getContext(), "go_recharge"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is the virtual-pay page, not the platform recharge page that 1114 opens.
				Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(ChannelManager.getInstance().getCustomVirtualPayUrl(getContext())));
				browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(browse);
			}
		});
		return column;
	}

	@Override
	protected void updateFrameInfo(boolean refresh, int preFrameId) {
		// Queries on every update, refresh or not, so the balance is read again each time the
		// frame updates.
		NdCallbackListener<NdVirtualCurrencyBalance> listener = new NdCallbackListener<NdVirtualCurrencyBalance>() {
			@Override
			public void callback(int code, NdVirtualCurrencyBalance data) {
				setLoading(false);
				if (code == 0 && data != null) {
					// The title names the game's own currency only after a successful query; until
					// then the generic recharge title stays.
					titleText = ScreenForm.str(getContext(), "game_recharge_title", data.getCurrency().getName());
					refreshTitleBar();
					balanceText.setText(ScreenForm.str(getContext(), "balance_line", data.getBalance()));
				} else {
					// On failure the title is left as it was and the balance line shows the error
					// code.
					balanceText.setText(ScreenForm.str(getContext(), "request_error", code));
				}
			}
		};
		addCallbackListener(listener);
		setLoading(true);
		ChannelManager.getInstance().queryVirtualBalance(getContext(), listener);
	}
}
