package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAppAchieveInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的成就：每项的名称、是否解锁和说明（参数 106："uin"、"appId"）
 */
public class ContentType106 extends NdFrameInnerContent {

	private ListView listView;

	public ContentType106(Context context) {
		super(context);
	}

	/**
	 * Starts the platform at this screen. The overload without a Context pushes it with pushItem
	 * instead.
	 */
	public static void open(Context context, String uin, int appId) {
		ParamBundle bundle = new ParamBundle(106);
		bundle.putExtra("uin", uin);
		// appId is boxed to an Integer. updateFrameInfo casts it back, so any other caller must
		// store an Integer under "appId".
		bundle.putExtra("appId", appId);
		BundleStore.startControlCenterAt(context, -1, 106, bundle);
	}

	public static void open(String uin, int appId) {
		ParamBundle bundle = new ParamBundle(106);
		bundle.putExtra("uin", uin);
		bundle.putExtra("appId", appId);
		BundleStore.pushItem(106, bundle);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		backButtonVisible = true;
		titleText = getContext().getString(ResourceIds.StringIds.achievementTitle);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return listView = new ListView(getContext());
	}

	@Override
	protected void updateFrameInfo(boolean refresh, int preFrameId) {
		ParamBundle bundle = BundleStore.getItem(106);
		// Without refresh, or with no bundle under 106, the current list is left as it is.
		if (!refresh || bundle == null) {
			return;
		}
		NdPagination pager = new NdPagination();
		// Only one page of up to 100 achievements is requested.
		pager.setPageSize(100);
		NdCallbackListener<NdPageList<NdAppAchieveInfo>> listener = new NdCallbackListener<NdPageList<NdAppAchieveInfo>>() {
			@Override
			public void callback(int code, NdPageList<NdAppAchieveInfo> page) {
				// A failed or empty result still sets a new adapter, so the list shows empty
				// rather than stale rows.
				beginLoading(false);
				List<String> rows = new ArrayList<String>();
				if (code == 0 && page != null && page.getList() != null) {
					for (NdAppAchieveInfo a : page.getList()) {
						rows.add(a.getAchievementName() + "  " + getContext().getString(a.isUnlock()
								? ResourceIds.StringIds.unlocked : ResourceIds.StringIds.locked) + "\n" + a.getDescription());
					}
				}
				listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, rows));
			}
		};
		addCallbackListener(listener);
		beginLoading(true);
		ChannelManager.getInstance().queryAppAchievements(pager, (Integer) bundle.getExtra("appId"),
				(String) bundle.getExtra("uin"), getContext(), listener);
	}
}
