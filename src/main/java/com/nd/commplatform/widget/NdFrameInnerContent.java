package com.nd.commplatform.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.support.ResourceIds;

import java.util.ArrayList;

/**
 * 平台界面基类，面板一次显示一个
 * <p>
 * On its first show a screen runs its hooks in this order: initTitleInfo (title-bar fields),
 * createContentView, initContentView (the view is already added, so findViewById works), then
 * updateFrameInfo. Later shows only call updateFrameInfo.
 */
public class NdFrameInnerContent extends FrameLayout {

	/** 标题栏是否显示 */
	protected boolean titleBarVisible;
	/** 返回按钮是否显示 */
	protected boolean backButtonVisible;
	/** 标题 */
	protected String titleText;
	/** 右按钮是否显示 */
	protected boolean rightButtonVisible;
	/** 右按钮文字 */
	protected String rightButtonText;
	/** 右按钮点击 */
	protected View.OnClickListener rightButtonListener;
	/** 首页按钮是否显示 */
	protected boolean homeButtonVisible;
	/** 底部标签栏（按导航层级显示，见 ContentNavigator.showPanel） */
	protected boolean bottomBarVisible;
	/** 内容是否放进滚动视图 */
	protected boolean scrollable;

	private boolean landscape;
	private View contentView;
	private View titleBar;
	private ProgressBar loadingView;
	private ArrayList<NdCallbackListener> callbackListeners = new ArrayList<NdCallbackListener>();

	public NdFrameInnerContent(Context context) {
		super(context);
	}

	public NdFrameInnerContent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 设置标题栏各字段 */
	protected void initTitleInfo() {
	}

	/** 创建内容视图 */
	protected View createContentView(LayoutInflater inflater) {
		return null;
	}

	/** 绑定内容视图中的控件 */
	protected void initContentView(View view) {
	}

	/**
	 * 界面显示时调用
	 * @param refresh 新打开（或重建）时为 true，从上层界面返回时为 false
	 * @param preFrameId 之前显示的界面 id
	 */
	protected void updateFrameInfo(boolean refresh, int preFrameId) {
	}

	/**
	 * 面板显示本界面
	 * <p>
	 * A screen shown for the first time is always refreshed, so a content recreated after a login
	 * change (which the navigator shows without animation) still loads its data.
	 */
	void show(View titleBar, boolean refresh, int preFrameId) {
		// If createContentView returns null, contentView stays null. That screen is built again,
		// and refreshed, on every show.
		boolean fresh = contentView == null;
		if (fresh) {
			build();
		}
		// The title bar must be set before refreshTitleBar, which does nothing while it is null.
		this.titleBar = titleBar;
		refreshTitleBar();
		updateFrameInfo(refresh || fresh, preFrameId);
	}

	private void build() {
		initTitleInfo();
		contentView = createContentView(LayoutInflater.from(getContext()));
		if (contentView != null) {
			View view = contentView;
			if (scrollable) {
				ScrollView scrollView = new ScrollView(getContext());
				scrollView.addView(contentView);
				view = scrollView;
			}
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		// This is called even when createContentView returned null, so overrides must accept a
		// null view.
		initContentView(contentView);
	}

	/** 按字段刷新标题栏（仅当本界面在显示中） */
	protected void refreshTitleBar() {
		if (titleBar == null) {
			return;
		}
		titleBar.setVisibility(titleBarVisible ? VISIBLE : GONE);
		((TextView) titleBar.findViewById(ResourceIds.ViewIds.titleLabel)).setText(titleText);
		titleBar.findViewById(ResourceIds.ViewIds.backButton).setVisibility(backButtonVisible ? VISIBLE : GONE);
		titleBar.findViewById(ResourceIds.ViewIds.homeButton).setVisibility(homeButtonVisible ? VISIBLE : GONE);
		// Only reached with a title bar set, so the button is not null here.
		Button rightButton = (Button) getRightButton();
		rightButton.setVisibility(rightButtonVisible ? VISIBLE : GONE);
		rightButton.setText(rightButtonText);
		rightButton.setOnClickListener(rightButtonListener);
	}

	/** 标题栏右按钮；界面未显示时为 null */
	protected View getRightButton() {
		return titleBar == null ? null : titleBar.findViewById(ResourceIds.ViewIds.rightButton);
	}

	/** 显示或隐藏加载进度 */
	protected void beginLoading(boolean loading) {
		if (loadingView == null) {
			loadingView = new ProgressBar(getContext());
		}
		// WebPayView may remove all children, the progress among them.
		if (loadingView.getParent() == null) {
			addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		// Kept above the content that build added.
		loadingView.bringToFront();
		loadingView.setVisibility(loading ? VISIBLE : GONE);
	}

	public void setLoading(boolean loading) {
		beginLoading(loading);
	}

	/** 登记回调，离开界面时销毁 */
	protected void addCallbackListener(NdCallbackListener listener) {
		callbackListeners.add(listener);
	}

	/**
	 * 离开界面
	 * @param how 0 被覆盖，1 被弹出
	 */
	public void onLeave(int how) {
		// The listeners are destroyed and dropped, so each must be registered again on the next
		// visit.
		for (NdCallbackListener listener : callbackListeners) {
			listener.destroy();
		}
		callbackListeners.clear();
		// Clearing titleBar marks the screen as off display. refreshTitleBar, getRightButton and
		// rebuild then do nothing.
		titleBar = null;
	}

	/** 重新加载数据 */
	public void reload(int preFrameId) {
		updateFrameInfo(true, preFrameId);
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void setLandscape(boolean landscape) {
		this.landscape = landscape;
	}

	/** 视图按横屏建立 */
	public boolean isLandscapeLayout() {
		return landscape;
	}

	public void applyOrientation(boolean landscape) {
		setLandscape(landscape);
	}

	public boolean needsRecreate() {
		return false;
	}

	/** 返回新建的界面，或已就地更新的本界面 */
	public NdFrameInnerContent recreate() {
		return this;
	}

	/** 丢弃已建的视图，下次显示时重建 */
	public void resetViews() {
		removeAllViews();
		// The next show builds the screen again and refreshes it.
		contentView = null;
	}

	/**
	 * 就地重建视图
	 * <p>
	 * A screen on display is built again at once, because the navigator does not show it again.
	 * Any other screen is built on its next show.
	 */
	public NdFrameInnerContent rebuild(int preFrameId) {
		// A screen off display is left for show to rebuild, because resetViews has already cleared
		// contentView.
		if (titleBar != null) {
			show(titleBar, true, preFrameId);
		}
		return this;
	}
}
