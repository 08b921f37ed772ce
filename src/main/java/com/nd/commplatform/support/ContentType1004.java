package com.nd.commplatform.support;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdErrorCode;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1004：账号密码登录（SNSLoginActivity 的界面，也是未登录时的内容）
 * <p>
 * A successful login parks code 0 in PendingResults slot 1, which the activity hands to the login
 * listener when it finishes; leaving without logging in leaves the -12 the caller parked there.
 * LoginRequest saves the account name and password as the automatic login reads them.
 */
public class ContentType1004 extends NdFrameInnerContent {

	private EditText accountEdit;
	private EditText passwordEdit;
	private CheckBox autoLoginBox;
	private TextView messageText;

	public ContentType1004(Context context) {
		super(context);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		backButtonVisible = true;
		titleText = ScreenForm.str(getContext(), "login_title");
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		Context context = getContext();
		LinearLayout column = ScreenForm.column(context);
		accountEdit = ScreenForm.edit(column, ScreenForm.str(context, "account_hint"), false);
		passwordEdit = ScreenForm.edit(column, ScreenForm.str(context, "password_hint"), true);
		autoLoginBox = new CheckBox(context);
		autoLoginBox.setText(ScreenForm.str(context, "auto_login"));
		column.addView(autoLoginBox);
		ScreenForm.button(column, ScreenForm.str(context, "login"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		messageText = ScreenForm.text(column, null);
		return column;
	}

	@Override
	protected void initContentView(View view) {
		// The account the caller names, else the one saved by the last login.
		Intent intent = BundleStore.getIntent();
		String account = intent == null ? null : intent.getStringExtra(BundleStore.EXTRA_ACCOUNT);
		NdLoginConfig saved = ChannelManager.getInstance().loadLoginConfig(getContext());
		// The saved auto-login choice is restored only with the saved account. When the caller
		// names an account, the box stays unchecked.
		if ((account == null || account.length() == 0) && saved != null) {
			account = saved.getUserName();
			autoLoginBox.setChecked(saved.isAutoLogin());
		}
		accountEdit.setText(account);
	}

	private void login() {
		NdLoginConfig config = new NdLoginConfig();
		// The account is trimmed, but the password is sent exactly as typed.
		config.setUserName(accountEdit.getText().toString().trim());
		config.setPassword(passwordEdit.getText().toString());
		config.setAutoLogin(autoLoginBox.isChecked());
		// One box sets both auto login and password saving, because the automatic login reads the
		// saved password.
		config.setSavePassword(autoLoginBox.isChecked());
		NdCallbackListener listener = new NdCallbackListener() {
			@Override
			public void callback(int code, Object data) {
				setLoading(false);
				if (code == 0) {
					// The activity reports slot 1 to the login listener, so 0 replaces the -12 the
					// caller parked there.
					PendingResults.setResult(1, 0);
					// Inside SNSLoginActivity the whole stack finishes. Elsewhere only the login
					// state is updated and the frame stays open.
					if (BundleStore.getActivity() instanceof SNSLoginActivity) {
						BundleStore.finishAll();
					} else {
						BundleStore.setLoginState(true);
					}
				} else {
					messageText.setText(ScreenForm.error(getContext(), this, code));
				}
			}
		};
		addCallbackListener(listener);
		setLoading(true);
		// The previous error is cleared before the new attempt.
		messageText.setText(null);
		// When login cannot start, the listener is called directly with the parameter error, so
		// loading stops and the message shows.
		if (!ChannelManager.getInstance().login(config, getContext(), listener, null)) {
			listener.callback(NdErrorCode.ND_COM_PLATFORM_ERROR_PARAM, null);
		}
	}
}
