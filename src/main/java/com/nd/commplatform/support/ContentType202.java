package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 好友的空间：昵称、积分和心情（参数 202："uin"）
 */
public class ContentType202 extends NdFrameInnerContent {

	protected TextView infoText;

	public ContentType202(Context context) {
		super(context);
	}

	/**
	 * Starts a new control center at 202; the overload without a context pushes 202 onto the one
	 * already open.
	 */
	public static void open(String uin, Context context) {
		ParamBundle bundle = new ParamBundle(202);
		bundle.putExtra("uin", uin);
		BundleStore.startControlCenterAt(context, -1, 202, bundle);
	}

	public static void open(String uin) {
		ParamBundle bundle = new ParamBundle(202);
		bundle.putExtra("uin", uin);
		BundleStore.pushItem(202, bundle);
	}

	/** The id whose bundle ("uin") this screen shows. */
	protected int screenId() {
		return 202;
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		backButtonVisible = true;
		titleText = getContext().getString(ResourceIds.StringIds.userSpaceTitle);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		infoText = new TextView(getContext());
		infoText.setPadding(24, 24, 24, 24);
		return infoText;
	}

	@Override
	protected void updateFrameInfo(boolean refresh, int preFrameId) {
		// Goes through screenId() so a subclass reads its own bundle.
		ParamBundle bundle = BundleStore.getItem(screenId());
		// Only a refresh with a bundle present queries the user.
		if (!refresh || bundle == null) {
			return;
		}
		showUserInfo((String) bundle.getExtra("uin"));
	}

	/** Asks for the user's info and shows the nickname, points and mood. */
	protected void showUserInfo(String uin) {
		NdCallbackListener<NdUserInfo> listener = new NdCallbackListener<NdUserInfo>() {
			@Override
			public void callback(int code, NdUserInfo info) {
				beginLoading(false);
				if (code == 0 && info != null) {
					infoText.setText(getContext().getString(ResourceIds.StringIds.userInfoFormat,
							info.getNickName(), info.getPoint(), info.getEmotion() == null ? "" : info.getEmotion()));
				}
			}
		};
		addCallbackListener(listener);
		beginLoading(true);
		ChannelManager.getInstance().queryUserInfo(uin, 7, getContext(), listener);
	}
}
