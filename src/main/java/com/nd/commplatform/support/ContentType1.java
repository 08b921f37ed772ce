package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台首页（标签 0）：当前用户的昵称、积分和心情
 */
public class ContentType1 extends NdFrameInnerContent {

	private TextView infoText;

	public ContentType1(Context context) {
		super(context);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		titleText = getContext().getString(ResourceIds.StringIds.homeTitle);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		infoText = new TextView(getContext());
		infoText.setPadding(24, 24, 24, 24);
		return infoText;
	}

	@Override
	protected void updateFrameInfo(boolean refresh, int preFrameId) {
		if (!refresh) {
			return;
		}
		ChannelManager cm = ChannelManager.getInstance();
		infoText.setText(cm.getNickName());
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
		cm.queryUserInfo(cm.getUin(), 7, getContext(), listener);
	}
}
