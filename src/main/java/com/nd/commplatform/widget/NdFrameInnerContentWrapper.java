package com.nd.commplatform.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.nd.commplatform.support.ChannelManager;

/**
 * 界面包装：未登录且有登录界面时显示登录界面，否则显示普通界面
 * <p>
 * The inner content is created on the first show, so the login state is read then. Either
 * creator may return null; the wrapper then stays empty with its own (hidden) title bar.
 */
public class NdFrameInnerContentWrapper extends NdFrameInnerContent {

	/**
	 * 界面创建者
	 */
	public interface IContentCreator {
		NdFrameInnerContent create();

		boolean isAvailable();
	}

	private Activity activity;
	private IContentCreator contentCreator;
	private IContentCreator loginContentCreator;
	private NdFrameInnerContent content;
	private boolean created;
	private boolean loginContent;

	public NdFrameInnerContentWrapper(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public void setContentCreator(IContentCreator contentCreator) {
		this.contentCreator = contentCreator;
	}

	public void setLoginContentCreator(IContentCreator loginContentCreator) {
		this.loginContentCreator = loginContentCreator;
	}

	/**
	 * Login content needs a login creator that reports itself available, and no one logged in. A
	 * missing or unavailable login creator always gives the normal content.
	 */
	private boolean wantsLoginContent() {
		return loginContentCreator != null && loginContentCreator.isAvailable()
				&& !ChannelManager.getInstance().isLoggedIn();
	}

	private NdFrameInnerContent getContent() {
		// The choice is made once, at the first show. A later change of login state does not swap
		// the content here; it only makes needsRecreate return true.
		if (!created) {
			created = true;
			loginContent = wantsLoginContent();
			IContentCreator creator = loginContent ? loginContentCreator : contentCreator;
			// A null creator, or a creator that returns null, leaves the wrapper empty. Every
			// method below then falls back to the base class or does nothing.
			content = creator == null ? null : creator.create();
			if (content != null) {
				addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
		}
		return content;
	}

	@Override
	void show(View titleBar, boolean refresh, int preFrameId) {
		NdFrameInnerContent inner = getContent();
		if (inner != null) {
			inner.show(titleBar, refresh, preFrameId);
		} else {
			super.show(titleBar, refresh, preFrameId);
		}
	}

	/** 登录状态变化后，应改显示另一个界面 */
	@Override
	public boolean needsRecreate() {
		// This is false before the first show, so a wrapper that was never shown is never
		// recreated.
		return created && wantsLoginContent() != loginContent;
	}

	@Override
	public NdFrameInnerContent recreate() {
		// This wrapper and its content leave before being replaced. The new wrapper gets the same
		// creators and picks its content again at its own first show.
		onLeave(1);
		NdFrameInnerContentWrapper wrapper = new NdFrameInnerContentWrapper(activity);
		wrapper.setContentCreator(contentCreator);
		wrapper.setLoginContentCreator(loginContentCreator);
		// isLandscapeLayout reads the shown content's value when there is content, so the
		// replacement keeps that layout.
		wrapper.setLandscape(isLandscapeLayout());
		return wrapper;
	}

	@Override
	public void onLeave(int how) {
		super.onLeave(how);
		if (content != null) {
			content.onLeave(how);
		}
	}

	@Override
	public void reload(int preFrameId) {
		// With no content there is nothing to reload, and the base class is not called.
		if (content != null) {
			content.reload(preFrameId);
		}
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (content != null) {
			content.handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (content != null) {
			return content.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean isLandscapeLayout() {
		return content != null ? content.isLandscapeLayout() : super.isLandscapeLayout();
	}

	@Override
	public void applyOrientation(boolean landscape) {
		super.applyOrientation(landscape);
		if (content != null) {
			content.applyOrientation(landscape);
		}
	}

	@Override
	public void resetViews() {
		if (content != null) {
			content.resetViews();
		} else {
			super.resetViews();
		}
	}

	@Override
	public NdFrameInnerContent rebuild(int preFrameId) {
		if (content != null) {
			content.rebuild(preFrameId);
		}
		// The wrapper itself stays in place. Only the inner content is rebuilt, and its return
		// value is dropped.
		return this;
	}
}
