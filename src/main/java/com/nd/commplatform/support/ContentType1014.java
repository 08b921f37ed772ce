package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1014：游客注册为正式账号
 * <p>
 * The guest's session gets the account name and the MD5 of the password (BindingRequest). Done,
 * the login process ends with 0: standalone through PendingResults slot 1 when the platform
 * closes, embedded in a tab by refreshing the tabs for the new login state.
 */
public class ContentType1014 extends NdFrameInnerContent {

	/** 嵌在标签页中（游客登录时的登录界面） */
	protected boolean embedded;

	/**
	 * Without the flag the screen runs standalone. It gets a back button and the tips line, and it
	 * closes the platform on success.
	 */
	public ContentType1014(Context context) {
		super(context);
	}

	public ContentType1014(Context context, boolean embedded) {
		super(context);
		this.embedded = embedded;
	}

	public static void open(Context context, String tips, boolean embedded) {
		ParamBundle bundle = new ParamBundle(1014);
		bundle.putExtra("tips", tips);
		bundle.putExtra("embedded", embedded);
		BundleStore.startControlCenterAt(context, -1, 1014, bundle);
	}

	private EditText accountEdit;
	private EditText passwordEdit;
	private TextView messageText;

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		backButtonVisible = !embedded;
		bottomBarVisible = embedded;
		titleText = ScreenForm.str(getContext(), "regist_title");
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		Context context = getContext();
		LinearLayout column = ScreenForm.column(context);
		ParamBundle bundle = BundleStore.getItem(1014);
		// Tips show only when standalone; the embedded tab ignores them even when present.
		if (!embedded && bundle != null && bundle.getExtra("tips") != null) {
			ScreenForm.text(column, (String) bundle.getExtra("tips"));
		}
		accountEdit = ScreenForm.edit(column, ScreenForm.str(context, "account_hint"), false);
		passwordEdit = ScreenForm.edit(column, ScreenForm.str(context, "password_hint"), true);
		ScreenForm.button(column, ScreenForm.str(context, "regist"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				regist();
			}
		});
		messageText = ScreenForm.text(column, null);
		return column;
	}

	private void regist() {
		// The password is hashed untrimmed while the account name is trimmed. getBytes() uses the
		// default charset.
		String md5 = DigestUtil.digestHex(passwordEdit.getText().toString().getBytes());
		NdCallbackListener listener = new NdCallbackListener() {
			@Override
			public void callback(int code, Object data) {
				setLoading(false);
				if (code != 0) {
					messageText.setText(ScreenForm.error(getContext(), this, code));
				} else if (embedded) {
					// Embedded: stay on screen and switch the login state so the tabs refresh.
					BundleStore.setLoginState(true);
				} else {
					// The result goes into slot 1 before finishAll, so the 0 is already waiting
					// when the platform closes.
					PendingResults.setResult(1, 0);
					BundleStore.finishAll();
				}
			}
		};
		addCallbackListener(listener);
		setLoading(true);
		ChannelManager.getInstance().registerAccount(getContext(), accountEdit.getText().toString().trim(), md5, listener);
	}
}
