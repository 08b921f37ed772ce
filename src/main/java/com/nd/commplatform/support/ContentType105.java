package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.widget.NdAchievementPropertyHolder;
import com.nd.commplatform.widget.NdAppPropertyItem;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 应用的用户中心：应用 id 和通往成就的一行（参数 118："appId"）
 */
public class ContentType105 extends NdFrameInnerContent {

	private TextView appText;
	private NdAchievementPropertyHolder achievementHolder = new NdAchievementPropertyHolder();

	public ContentType105(Context context) {
		super(context);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		backButtonVisible = true;
		titleText = getContext().getString(ResourceIds.StringIds.appUserCenterTitle);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		appText = new TextView(getContext());
		// setPadding takes raw pixels, not dp.
		appText.setPadding(24, 24, 24, 24);
		layout.addView(appText);
		NdAppPropertyItem item = (NdAppPropertyItem) inflater.inflate(ResourceIds.LayoutIds.appPropertyItem, layout, false);
		layout.addView(item);
		achievementHolder.bindItem(item);
		return layout;
	}

	@Override
	protected void updateFrameInfo(boolean refresh, int preFrameId) {
		// Reads the bundle under 118, not 105. With no bundle or appId the text reads "null" and
		// updateItem gets false.
		ParamBundle bundle = BundleStore.getItem(118);
		Object appId = bundle == null ? null : bundle.getExtra("appId");
		appText.setText(String.valueOf(appId));
		achievementHolder.setTitle(ChannelManager.getInstance().getUin());
		achievementHolder.updateItem(appId != null);
	}
}
