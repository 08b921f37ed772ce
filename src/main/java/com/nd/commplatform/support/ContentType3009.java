package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdRequestAddFriendResult;

/**
 * 其他用户的资料：昵称、积分和心情，可加为好友（参数 3009："uin"）
 */
public class ContentType3009 extends ContentType202 {

	public ContentType3009(Context context) {
		super(context);
	}

	/**
	 * The uin goes into the bundle keyed 3009, which the add button reads back when clicked.
	 */
	public static void open(String uin, Context context) {
		ParamBundle bundle = new ParamBundle(3009);
		bundle.putExtra("uin", uin);
		BundleStore.startControlCenterAt(context, -1, 3009, bundle);
	}

	@Override
	protected int screenId() {
		// Returns 3009, the same key that open stores its bundle under.
		return 3009;
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		// The parent's content sits above the add button in one vertical column.
		layout.addView(super.createContentView(inflater));
		final Button addButton = new Button(getContext());
		addButton.setText(ResourceIds.StringIds.addFriend);
		addButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NdCallbackListener<NdRequestAddFriendResult> listener = new NdCallbackListener<NdRequestAddFriendResult>() {
					@Override
					public void callback(int code, NdRequestAddFriendResult result) {
						if (code == 0) {
							// On success the button shows the sent label and is disabled, so the
							// same request cannot be sent again from it.
							addButton.setText(ResourceIds.StringIds.sent);
							addButton.setEnabled(false);
						} else {
							ToastUtil.showErrorToast(this, getContext(), code);
						}
					}
				};
				addCallbackListener(listener);
				// The uin is read from the 3009 bundle at click time, not when the view is built.
				ChannelManager.getInstance().requestAddFriend((String) BundleStore.getItem(3009).getExtra("uin"), "",
						getContext(), listener);
			}
		});
		layout.addView(addButton);
		return layout;
	}
}
