package com.nd.commplatform.support;

import android.content.Context;

/**
 * 平台首页（标签 0）：当前用户的昵称、积分和心情
 */
public class ContentType1 extends ContentType202 {

	public ContentType1(Context context) {
		super(context);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		titleText = getContext().getString(ResourceIds.StringIds.homeTitle);
	}

	@Override
	protected void updateFrameInfo(boolean refresh, int preFrameId) {
		// Only a refresh reloads the nickname and user info; other calls keep what is shown.
		if (!refresh) {
			return;
		}
		ChannelManager cm = ChannelManager.getInstance();
		infoText.setText(cm.getNickName());
		showUserInfo(cm.getUin());
	}
}
