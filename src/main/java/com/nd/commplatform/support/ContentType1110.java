package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAddFriendPermission;
import com.nd.commplatform.entry.NdPermission;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1110：隐私设置，谁可以加我为好友（0 任何人，1 需验证，2 不允许）
 */
public class ContentType1110 extends NdFrameInnerContent {

	/**
	 * Order matters: index i is the server value (0 anyone, 1 verify, 2 none), and its button id
	 * is i + 1.
	 */
	private static final String[] OPTIONS = { "add_friend_any", "add_friend_verify", "add_friend_none" };
	private RadioGroup group;

	public ContentType1110(Context context) {
		super(context);
	}

	public static void open(Context context) {
		BundleStore.startControlCenterAt(context, -1, 1110, null);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		backButtonVisible = true;
		titleText = ScreenForm.str(getContext(), "permission_title");
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		Context context = getContext();
		LinearLayout column = ScreenForm.column(context);
		group = new RadioGroup(context);
		for (int i = 0; i < OPTIONS.length; i++) {
			RadioButton button = new RadioButton(context);
			// Ids are offset by one so they stay positive; the load callback adds the one and
			// save() takes it off again.
			button.setId(i + 1);
			button.setText(ScreenForm.str(context, OPTIONS[i]));
			group.addView(button);
		}
		column.addView(group);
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
		// Only a refresh reloads the setting, so an update without one keeps the user's current
		// choice.
		if (!refresh) {
			return;
		}
		NdCallbackListener<NdPermission> listener = new NdCallbackListener<NdPermission>() {
			@Override
			public void callback(int code, NdPermission data) {
				setLoading(false);
				if (code == 0 && data != null) {
					// The server value plus one picks the matching button, e.g. 2 (not allowed)
					// checks id 3.
					group.check(data.getAddFriendPermission().getCanAddFriend() + 1);
				}
			}
		};
		addCallbackListener(listener);
		setLoading(true);
		ChannelManager.getInstance().checkPermission(ChannelManager.getInstance().getUin(), getContext(), listener);
	}

	private void save() {
		NdAddFriendPermission addFriend = new NdAddFriendPermission();
		// With nothing checked the id is -1, so -1 - 1 = -2 and max(0, ...) falls back to 0
		// (anyone).
		addFriend.setCanAddFriend(Math.max(0, group.getCheckedRadioButtonId() - 1));
		NdPermission permission = new NdPermission();
		permission.setAddFriendPermission(addFriend);
		NdCallbackListener listener = new NdCallbackListener() {
			@Override
			public void callback(int code, Object data) {
				setLoading(false);
				ToastUtil.show(getContext(), code == 0 ? ScreenForm.str(getContext(), "done")
						: ScreenForm.str(getContext(), "request_error", code));
			}
		};
		addCallbackListener(listener);
		setLoading(true);
		ChannelManager.getInstance().updatePermission(permission, getContext(), listener);
	}
}
