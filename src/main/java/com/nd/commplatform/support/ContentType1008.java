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
 * 平台界面 1008：绑定手机号（ndEnterBindPhoneNumber）
 * <p>
 * The number the caller gives is filled in; a verification code is requested for it
 * (VerificationCodeRequest) and then sent with it (PhoneBindRequest), which binds it.
 */
public class ContentType1008 extends NdFrameInnerContent {

	/** 打开本界面的参数类型 */
	protected int bundleType = 1008;
	private EditText phoneEdit;
	private EditText codeEdit;
	private TextView messageText;

	public ContentType1008(Context context) {
		super(context);
	}

	/**
	 * Stores the number under key 1008 so createContentView can prefill the field; ContentType1011
	 * stores its own under 1011.
	 */
	public static void open(Context context, String phone) {
		ParamBundle bundle = new ParamBundle(1008);
		bundle.putExtra("phone", phone);
		BundleStore.startControlCenterAt(context, -1, 1008, bundle);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		backButtonVisible = true;
		titleText = ScreenForm.str(getContext(), "bind_phone_title");
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		Context context = getContext();
		LinearLayout column = ScreenForm.column(context);
		phoneEdit = ScreenForm.edit(column, ScreenForm.str(context, "phone_hint"), false);
		// Reads the bundle under bundleType, not a fixed 1008, so the 1011 subclass finds the
		// bundle its own open() stored.
		ParamBundle bundle = BundleStore.getItem(bundleType);
		if (bundle != null) {
			phoneEdit.setText((String) bundle.getExtra("phone"));
		}
		ScreenForm.button(column, ScreenForm.str(context, "get_code"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChannelManager cm = ChannelManager.getInstance();
				// Sends whatever is in the field at click time. The user may have edited the
				// number passed to open().
				cm.requestVerificationCode(getContext(), phone(), cm.getAppKey(), null, cm.getUin(), false,
						track(new NdCallbackListener<Integer>() {
							@Override
							public void callback(int code, Integer data) {
								done(code, this, false);
							}
						}));
			}
		});
		codeEdit = ScreenForm.edit(column, ScreenForm.str(context, "code_hint"), false);
		ScreenForm.button(column, ScreenForm.str(context, "bind"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The code is trimmed like the number. Both are read when the button is pressed.
				ChannelManager.getInstance().bindPhone(codeEdit.getText().toString().trim(), phone(), getContext(),
						track(new NdCallbackListener<TextResult>() {
							@Override
							public void callback(int code, TextResult data) {
								done(code, this, true);
							}
						}));
			}
		});
		messageText = ScreenForm.text(column, null);
		return column;
	}

	private String phone() {
		return phoneEdit.getText().toString().trim();
	}

	/** 登记回调并显示加载 */
	private <T extends NdCallbackListener<?>> T track(T listener) {
		addCallbackListener(listener);
		setLoading(true);
		return listener;
	}

	/**
	 * Errors show inline for both requests. A successful code request only stops loading; only a
	 * successful bind shows the toast and leaves the screen.
	 */
	private void done(int code, NdCallbackListener<?> listener, boolean bound) {
		setLoading(false);
		if (code != 0) {
			messageText.setText(ScreenForm.error(getContext(), listener, code));
		} else if (bound) {
			ToastUtil.show(getContext(), ScreenForm.str(getContext(), "done"));
			BundleStore.goBackItem(null);
		}
	}
}
