/*
 * Hosts the login panel flow and is set up the same way as the control center: an app id check,
 * then the panel helper and navigator are created, the navigator is registered with BundleStore
 * and the opening tab is taken from the intent extras. On finish it delivers only a pending login
 * result, and it does not load PendingResults first. The navigator is not registered again on
 * resume, and a new intent goes only to super. It also reads an intent_control_center flag into a
 * field.
 */
package com.nd.commplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.support.BundleStore;
import com.nd.commplatform.support.ChannelManager;
import com.nd.commplatform.support.ContentNavigator;
import com.nd.commplatform.support.PendingResults;
import com.nd.commplatform.support.PlatformState;
import com.nd.commplatform.support.ResourceIds;
import com.nd.commplatform.support.ToastUtil;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdPlatformPanelHelper;

/**
 * 登录专用activity
 */
public class SNSLoginActivity extends Activity {
	
	protected NdPlatformPanelHelper panelHelper;
	protected ContentNavigator panelManager;
	/**
	 * Read from the intent_control_center extra in onCreate; false when the extra is absent.
	 */
	private boolean fromControlCenter;

	
	/**
	 * Handles only the login slot: slots 1 and 3 are cleared before finishLoginProcess is called,
	 * so the result is delivered once.
	 */
	private void dispatchPendingResults() {
		if (PendingResults.hasPending(1)) {
			int statusCode = PendingResults.getPending(1);
			PendingResults.clearPending(1);
			PendingResults.clearPending(3);
			NdMiscCallbackListener.finishLoginProcess(this, statusCode);
		}
	}

	
	/**
	 * savedInstanceState is not read; the platform is initialised with 0 and an app info that
	 * carries this activity as its context.
	 */
	private void initPlatform(Bundle savedInstanceState) {
		NdAppInfo appinfo = new NdAppInfo();
		appinfo.setCtx(this);
		NdCommplatform.getInstance().initial(0,
				appinfo);
	}

	
	private void applyOrientation() {
		if (PlatformState.requestedOrientation != -1) {
			this.setRequestedOrientation(PlatformState.requestedOrientation);
		}
	}

	
	@Override
	public void finish() {
		// Releases the panel helper, delivers a pending login result, then notifies the background
		// listener, in that order.
		super.finish();

		if (panelHelper != null) {
			panelHelper.release();
			panelHelper = null;
		}

		dispatchPendingResults();

		if (PlatformState.backgroundListener != null) {
			PlatformState.backgroundListener.onPlatformBackground();
		}
	}

	
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (panelManager != null) {
			NdFrameInnerContent content = panelManager.getCurrentContent();
			if (content != null) {
				content.handleActivityResult(requestCode, resultCode, data);
			}
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (panelManager != null) {
			panelManager.onConfigurationChanged(newConfig);
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// An app id of 0 or less ends the activity before any panels exist, so panelManager stays
		// null and the key, result and configuration forwarders fall through.
		if (NdCommplatform.getInstance().getAppId() <= 0) {
			NdAppInfo appinfo = new NdAppInfo();
			appinfo.setCtx(this);
			NdCommplatform.getInstance().initial(0,
					appinfo);
			ToastUtil.show(this, ResourceIds.strings.appIdMissing);
			finish();
			return;
		}

		panelHelper = new NdPlatformPanelHelper();
		panelHelper.attach(this);

		applyOrientation();

		setContentView(panelHelper.getView());

		panelManager = new ContentNavigator(this, panelHelper);
		BundleStore.setNavigator(panelManager);

		// Same five default mappings as the control center, set after the navigator is registered
		// and before the opening tab is opened.
		panelManager.mapDefault(0, 1);
		panelManager.mapDefault(1, 2);
		panelManager.mapDefault(2, 3);
		panelManager.mapDefault(3, 4);
		panelManager.mapDefault(4, 5);

		fromControlCenter = this.getIntent().getBooleanExtra(
				"intent_control_center", false);
		int category = this.getIntent().getIntExtra("intent_category", -1);
		int view = this.getIntent().getIntExtra("intent_view", -1);

		panelHelper.setCategory(category);
		BundleStore.openTab(category, view, null);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	
	/**
	 * Back is consumed as a goBackItem step unless the current content took the key first.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (panelManager != null) {
			NdFrameInnerContent current = panelManager.getCurrentContent();
			if (current != null) {
				if (current.onKeyDown(keyCode, event)) {
					return true;
				}
			}

			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				BundleStore.goBackItem(null);
				return true;
			default:
				break;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	
	/**
	 * The app id is restored and the platform re-initialised before super restores the views; a
	 * null session id then ends the activity.
	 */
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		ChannelManager.getInstance().restoreAppIdFromBundle(savedInstanceState);
		initPlatform(savedInstanceState);

		super.onRestoreInstanceState(savedInstanceState);

		if (ChannelManager.getInstance().getSessionId() == null) {
			finish();
		}
	}

	
	protected void onSaveInstanceState(Bundle outState) {

		// Stores the app id so that onRestoreInstanceState can read it back.
		ChannelManager.getInstance().saveAppIdToBundle(outState);
		super.onSaveInstanceState(outState);
	}
}
