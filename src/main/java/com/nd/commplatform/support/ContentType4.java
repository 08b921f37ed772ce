package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAppPromotion;
import com.nd.commplatform.widget.NdAppListItem;
import com.nd.commplatform.widget.NdCategoryItem;
import com.nd.commplatform.widget.NdCategoryPlusImageItem;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏中心（标签 3）：推荐游戏列表；带应用 id 打开时，该应用列在最前并注明
 * <p>
 * Tapping a game downloads it through its PromotionInstaller.
 */
public class ContentType4 extends NdFrameInnerContent {

	private ListView listView;
	private NdCategoryItem focusItem;

	public ContentType4(Context context) {
		super(context);
	}

	public static void open(Context context) {
		// Tab 3, screen 4, with no bundle, so no game is moved to the front.
		BundleStore.startControlCenterAt(context, 3, 4, null);
	}

	public static void open(Context context, int appId) {
		ParamBundle bundle = new ParamBundle(4);
		bundle.putExtra("appId", appId);
		// The appId is stored in bundle 4. updateFrameInfo moves that game to the top and names it
		// in the first header.
		BundleStore.startControlCenterAt(context, 3, 4, bundle);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		titleText = getContext().getString(ResourceIds.StringIds.appCenterTitle);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		listView = new ListView(getContext());
		// The first header shows the focused game's name. It is hidden until the reply contains a
		// match.
		focusItem = (NdCategoryItem) inflater.inflate(ResourceIds.LayoutIds.categoryItem, listView, false);
		listView.addHeaderView(focusItem, null, false);
		NdCategoryPlusImageItem header = (NdCategoryPlusImageItem) inflater.inflate(
				ResourceIds.LayoutIds.categoryPlusImageItem, listView, false);
		header.title.setText(ResourceIds.StringIds.recommendTitle);
		// Both headers are unselectable. The recommend header always follows the focus header.
		listView.addHeaderView(header, null, false);
		return listView;
	}

	@Override
	protected void updateFrameInfo(boolean refresh, int preFrameId) {
		if (!refresh) {
			return;
		}
		ParamBundle bundle = BundleStore.getItem(4);
		// With no bundle or no appId, focusId is 0. A game is then moved only if its id really is
		// 0.
		final int focusId = bundle != null && bundle.getExtra("appId") != null ? (Integer) bundle.getExtra("appId") : 0;
		NdCallbackListener<List<NdAppPromotion>> listener = new NdCallbackListener<List<NdAppPromotion>>() {
			@Override
			public void callback(int code, List<NdAppPromotion> apps) {
				beginLoading(false);
				// On failure the list and both headers keep their previous state.
				if (code != 0 || apps == null) {
					return;
				}
				// Hiding first means a refresh without a match leaves no stale name in the header.
				focusItem.setVisibility(GONE);
				for (int i = 0; i < apps.size(); i++) {
					if (apps.get(i).getAppId() == focusId) {
						// Moves the first match to index 0 in the reply list itself. For example,
						// ids [5, 9, 7] with focus 7 become [7, 5, 9]. The break leaves any later
						// duplicate where it was.
						NdAppPromotion app = apps.remove(i);
						apps.add(0, app);
						focusItem.title.setText(app.getAppName());
						focusItem.setVisibility(VISIBLE);
						break;
					}
				}
				showApps(apps);
			}
		};
		addCallbackListener(listener);
		beginLoading(true);
		ChannelManager.getInstance().getAppPromotions(getContext(), 0, listener);
	}

	private void showApps(List<NdAppPromotion> apps) {
		List<PromotionInstaller> installers = new ArrayList<PromotionInstaller>();
		for (NdAppPromotion app : apps) {
			installers.add(new PromotionInstaller(app));
		}
		// Resource 0 is passed because getView inflates its own item layout. Recycled rows are
		// reused as they come.
		listView.setAdapter(new ArrayAdapter<PromotionInstaller>(getContext(), 0, installers) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				NdAppListItem item = (NdAppListItem) (convertView != null ? convertView
						: LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutIds.appListItem, parent, false));
				NdAppPromotion app = getItem(position);
				item.title.setText(app.getAppName());
				item.info.setText(app.getDesc());
				// The award count is used directly as the star rating.
				item.ratingBar.setRating(app.getAwardCount());
				return item;
			}
		});
		// getItemAtPosition already accounts for the two headers, so no offset arithmetic is
		// needed. The headers cannot be clicked.
		listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				((PromotionInstaller) parent.getItemAtPosition(position)).install(getContext());
			}
		});
	}
}
