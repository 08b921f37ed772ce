package com.nd.commplatform.widget;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.commplatform.support.BundleStore;
import com.nd.commplatform.support.ResourceIds;

/**
 * 平台面板：标题栏、内容区和底部标签栏，由平台activity使用
 */
public class NdPlatformPanelHelper {

	private Activity activity;
	private View view;
	private View titleBar;
	private ViewGroup container;
	private NdBottomBar tabBar;

	public NdPlatformPanelHelper() {
	}

	/**
	 * 建立面板视图
	 * <p>
	 * The back button acts as the back key, so the shown content gets it first. The home button
	 * closes the platform. A tab tapped on the tab bar opens that tab.
	 */
	public void attach(Activity activity) {
		// attach must run before every other method here. They all use the views set below, and
		// would throw a NullPointerException otherwise.
		this.activity = activity;
		view = LayoutInflater.from(activity).inflate(ResourceIds.LayoutIds.platformPanel, null);
		titleBar = view.findViewById(ResourceIds.ViewIds.titleBar);
		container = (ViewGroup) view.findViewById(ResourceIds.ViewIds.contentContainer);
		tabBar = (NdBottomBar) view.findViewById(ResourceIds.ViewIds.tabBar);

		titleBar.findViewById(ResourceIds.ViewIds.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a key-down event is sent, with no key-up. It goes through the activity's
				// onKeyDown, as a hardware back key would.
				NdPlatformPanelHelper.this.activity.onKeyDown(KeyEvent.KEYCODE_BACK,
						new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			}
		});
		titleBar.findViewById(ResourceIds.ViewIds.homeButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BundleStore.finishAll();
			}
		});
		tabBar.setSwitchListener(new NdBottomBar.OnSwitchInnerContentListener() {
			@Override
			public void onSwitch(int from, int to) {
				// Only the tab switched to matters; from is not used.
				BundleStore.selectTabItem(to, null);
			}
		});
	}

	public View getView() {
		return view;
	}

	public View getContainerView() {
		return container;
	}

	public NdBottomBar getTabBar() {
		return tabBar;
	}

	/**
	 * 设置启动时的标签，-1 表示无标签
	 */
	public void setCategory(int category) {
		// Any negative category, not only -1, hides the tab bar. The selected tab is then left as
		// it was.
		if (category < 0) {
			tabBar.setVisibility(View.GONE);
		} else {
			tabBar.selectTabSilently(category);
		}
	}

	public void showTabBar(int tab) {
		// The bar is made visible again, because setCategory may have hidden it.
		tabBar.setVisibility(View.VISIBLE);
		tabBar.selectTabSilently(tab);
	}

	/**
	 * 在内容区显示界面
	 * @param refresh 新建的界面为 true，作为界面的刷新标志
	 * @param preFrameId 之前显示的界面 id
	 */
	public void showContent(NdFrameInnerContent content, boolean refresh, int preFrameId) {
		// Content already in the container is not removed and added again. It is only shown once
		// more below.
		if (content.getParent() != container) {
			container.removeAllViews();
			// A view that still has a parent cannot be added to another; Android throws
			// IllegalStateException.
			if (content.getParent() != null) {
				((ViewGroup) content.getParent()).removeView(content);
			}
			container.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// show runs on every call, even when the content was already attached.
		content.show(titleBar, refresh, preFrameId);
	}

	/**
	 * activity结束时释放：移除界面和监听
	 */
	public void release() {
		// The tab listener is cleared first, so a late tab switch no longer reaches BundleStore.
		tabBar.setSwitchListener(null);
		tabBar.cancelHideNewTip();
		container.removeAllViews();
	}
}
