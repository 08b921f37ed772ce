package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1108：个人资料，可改昵称与真实姓名
 * <p>
 * The province and city codes are shown by name (AreaCsv through NdUserInfo).
 */
public class ContentType1108 extends NdFrameInnerContent {

	private EditText nickEdit;
	private EditText trueNameEdit;
	private TextView sexText;
	private TextView birthdayText;
	private TextView areaText;
	/**
	 * Set only after a successful load. save() does nothing until then, and it sends this object
	 * whole.
	 */
	private NdUserInfo userInfo;

	public ContentType1108(Context context) {
		super(context);
	}

	public static void open(Context context) {
		BundleStore.startControlCenterAt(context, -1, 1108, null);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		backButtonVisible = true;
		titleText = ScreenForm.str(getContext(), "person_info_title");
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		Context context = getContext();
		LinearLayout column = ScreenForm.column(context);
		nickEdit = ScreenForm.edit(column, ScreenForm.str(context, "nick_hint"), false);
		trueNameEdit = ScreenForm.edit(column, ScreenForm.str(context, "true_name_hint"), false);
		sexText = ScreenForm.text(column, null);
		birthdayText = ScreenForm.text(column, null);
		areaText = ScreenForm.text(column, null);
		ScreenForm.button(column, ScreenForm.str(context, "save"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		return column;
	}

	@Override
	protected void updateFrameInfo(boolean refresh, int preFrameId) {
		if (!refresh) {
			return;
		}
		NdCallbackListener<NdUserInfo> listener = new NdCallbackListener<NdUserInfo>() {
			@Override
			public void callback(int code, NdUserInfo data) {
				setLoading(false);
				if (code == 0 && data != null) {
					show(data);
				} else {
					// On failure the fields keep their previous contents and userInfo stays unset
					// or stale.
					ToastUtil.show(getContext(), ScreenForm.str(getContext(), "request_error", code));
				}
			}
		};
		addCallbackListener(listener);
		setLoading(true);
		ChannelManager.getInstance().queryUserInfo(ChannelManager.getInstance().getUin(), 1, getContext(), listener);
	}

	private void show(NdUserInfo info) {
		Context context = getContext();
		userInfo = info;
		nickEdit.setText(info.getNickName());
		trueNameEdit.setText(info.getTrueName());
		// A null sex uses key sex_0; otherwise the enum ordinal is used, so the third constant
		// picks sex_2. Reordering the enum changes the label.
		sexText.setText(ScreenForm.str(context, "sex_line", ScreenForm.str(context, "sex_" + (info.getSex() == null ? 0 : info.getSex().ordinal()))));
		// Missing birth parts become empty strings rather than "null".
		birthdayText.setText(ScreenForm.str(context, "birthday_line", text(info.getBornYear()), text(info.getBornMonth()),
				text(info.getBornDay())));
		areaText.setText(ScreenForm.str(context, "area_line", text(info.getProvinceName(context)),
				text(info.getCityName(context))));
	}

	/**
	 * Keeps format arguments from printing "null".
	 */
	private static String text(String s) {
		return s == null ? "" : s;
	}

	private void save() {
		if (userInfo == null) {
			return;
		}
		// Only these two fields change; everything else goes back exactly as loaded.
		userInfo.setNickName(nickEdit.getText().toString().trim());
		userInfo.setTrueName(trueNameEdit.getText().toString().trim());
		NdCallbackListener listener = new NdCallbackListener() {
			@Override
			public void callback(int code, Object data) {
				setLoading(false);
				if (code == 0) {
					// Bit 2 is ORed in, so flags already pending stay set.
					PendingResults.pendingUserInfo |= 2;
					ToastUtil.show(getContext(), ScreenForm.str(getContext(), "done"));
				} else {
					// The edits stay in userInfo and the fields, so saving again resends them.
					ToastUtil.show(getContext(), ScreenForm.error(getContext(), this, code));
				}
			}
		};
		addCallbackListener(listener);
		setLoading(true);
		ChannelManager.getInstance().updateUserInfo(userInfo, getContext(), listener);
	}
}
