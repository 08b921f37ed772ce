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
 * 平台界面 1102：密码管理，修改登录密码
 * <p>
 * The new password goes out as the user key of the account logged in (UserKeyRequest: uin,
 * account name, key).
 */
public class ContentType1102 extends NdFrameInnerContent {

	private EditText passwordEdit;
	private EditText confirmEdit;
	private TextView messageText;

	public ContentType1102(Context context) {
		super(context);
	}

	public static void open(Context context) {
		BundleStore.startControlCenterAt(context, -1, 1102, null);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		backButtonVisible = true;
		titleText = ScreenForm.str(getContext(), "password_title");
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		Context context = getContext();
		LinearLayout column = ScreenForm.column(context);
		ScreenForm.text(column, ScreenForm.str(context, "current_account", LoginAccountStore.getAccountName(context)));
		passwordEdit = ScreenForm.edit(column, ScreenForm.str(context, "new_password_hint"), true);
		confirmEdit = ScreenForm.edit(column, ScreenForm.str(context, "confirm_password_hint"), true);
		ScreenForm.button(column, ScreenForm.str(context, "save"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		messageText = ScreenForm.text(column, null);
		return column;
	}

	private void save() {
		// Not trimmed: spaces count, and both fields must match exactly. Two empty fields pass
		// this check.
		final String password = passwordEdit.getText().toString();
		if (!password.equals(confirmEdit.getText().toString())) {
			// A mismatch stops here; nothing is sent and loading is never switched on.
			messageText.setText(ScreenForm.str(getContext(), "password_mismatch"));
			return;
		}
		NdCallbackListener listener = new NdCallbackListener() {
			@Override
			public void callback(int code, Object data) {
				setLoading(false);
				if (code == 0) {
					ToastUtil.show(getContext(), ScreenForm.str(getContext(), "done"));
					// On success the screen closes; on failure it stays open with the error shown
					// inline.
					BundleStore.goBackItem(null);
				} else {
					messageText.setText(ScreenForm.error(getContext(), this, code));
				}
			}
		};
		addCallbackListener(listener);
		setLoading(true);
		// Uin and account name are read from the current session at save time.
		ChannelManager.getInstance().changePassword(ChannelManager.getInstance().getUin(),
				LoginAccountStore.getAccountName(getContext()), password, getContext(), listener);
	}
}
