/*
 * Hosts the platform's panel UI inside an activity. onCreate checks the app id, builds a panel
 * helper and a content navigator, registers the navigator with BundleStore and opens the tab named
 * by the launching intent's category and view extras. Key presses, activity results and
 * configuration changes go to the navigator's current content first. finish releases the panel
 * helper, delivers any login, pay and user-info results held in PendingResults, then tells the
 * background listener the platform has left the foreground. The app id is saved with the instance
 * state and read back on restore, and a missing session id at that point ends the activity.
 */
package com.nd.commplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.support.BundleStore;
import com.nd.commplatform.support.ChannelManager;
import com.nd.commplatform.support.ContentNavigator;
import com.nd.commplatform.support.IntentHandler;
import com.nd.commplatform.support.PendingResults;
import com.nd.commplatform.support.PlatformState;
import com.nd.commplatform.support.ResourceIds;
import com.nd.commplatform.support.ToastUtil;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdPlatformPanelHelper;

/**
 * 平台控制中心：平台业务入口，各种业务从此开始
 */
public class SNSControlCenterActivity extends Activity {
	
	/**
	 * Created in onCreate and set back to null in finish after release, so code that runs after
	 * finish sees null.
	 */
	protected NdPlatformPanelHelper panelHelper;
	/**
	 * Stays null when onCreate returns early for a missing app id; each forwarder below checks for
	 * null before using it.
	 */
	protected ContentNavigator panelManager;
	
	
	/**
	 * Loads stored results, then reports a pending login first and a pending pay second. Each slot
	 * is cleared before its callback runs, so a later finish will not deliver the same result
	 * again.
	 */
	private void dispatchPendingResults() {
		PendingResults.load();
		
		// 1: login, 2: pay, 3: cleared together with login
		if (PendingResults.hasPending(1)) {
			int statusCode = PendingResults.getPending(1);
			PendingResults.clearPending(1);
			// Slot 3 is dropped together with the login result and is not delivered by this
			// method.
			PendingResults.clearPending(3);
			NdMiscCallbackListener.finishLoginProcess(this, statusCode);
		}
		
		if (PendingResults.hasPending(2)) {
			int statusCode = PendingResults.getPending(2);
			PendingResults.clearPending(2);
			NdMiscCallbackListener.finishPayProcess(statusCode);
			// After the pay callback, finishPayFor gets the same status and the omissive listener,
			// if one is set, starts its follow-up work.
			PendingResults.finishPayFor(statusCode);
			if (PlatformState.omissiveListener != null) {
				PlatformState.omissiveListener.startOmissiveDeal();
			}
		}
	}

	
	/** 初始化平台信息 */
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
		// super.finish runs first; the release and callbacks below still run in this same call,
		// after the activity is marked as finishing.
		super.finish();
		
		Log.d("ControlCenter", "finish");
		
		if (panelHelper != null) {
			panelHelper.release();
			panelHelper = null;
		}
		
		dispatchPendingResults();
		
		// A non-zero pendingUserInfo is a status waiting to be reported; it is zeroed before
		// onUserInfoChange so it is reported once.
		if (PendingResults.pendingUserInfo != 0) {
			int statusCode = PendingResults.pendingUserInfo;
			PendingResults.pendingUserInfo = 0;
            NdMiscCallbackListener.onUserInfoChange(statusCode);
		}
		
		if (PlatformState.backgroundListener != null) {
			PlatformState.backgroundListener.onPlatformBackground();
		}
	}

	/**
	 * Results go only to the navigator's current content; with no navigator or no content they are
	 * dropped, and super is not called.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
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

	protected void onCreate(Bundle savedInstanceState) {
		Log.d("ControlCenter", "onCreate");
		super.onCreate(savedInstanceState);

		// An app id of 0 or less means the platform was never initialised. It is initialised with
		// a bare context, a notice is shown, and the activity is closed without its panels.
		if (NdCommplatform.getInstance().getAppId() <= 0) {
			NdAppInfo appinfo = new NdAppInfo();
			appinfo.setCtx(this);
			NdCommplatform.getInstance().initial(0,
					appinfo);
			ToastUtil.show(this, ResourceIds.strings.appIdMissing);
			this.finish();
			return;
		}

		// The helper must be attached before its view is set as the content view, and the
		// navigator is then built on top of it.
		panelHelper = new NdPlatformPanelHelper();
		panelHelper.attach(this);

		applyOrientation();

		setContentView(panelHelper.getView());

		panelManager = new ContentNavigator(this, panelHelper);
		BundleStore.setNavigator(panelManager);

		// Maps keys 0 to 4 onto defaults 1 to 5. The navigator was registered with BundleStore
		// just above, before openTab is called below.
		panelManager.mapDefault(0, 1);
		panelManager.mapDefault(1, 2);
		panelManager.mapDefault(2, 3);
		panelManager.mapDefault(3, 4);
		panelManager.mapDefault(4, 5);

		// Both extras default to -1 when the launching intent lacks them; the category also goes
		// to the panel helper.
		int category = this.getIntent().getIntExtra("intent_category", -1);
		int view = this.getIntent().getIntExtra("intent_view", -1);

		panelHelper.setCategory(category);
		BundleStore.openTab(category, view, null);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The current content sees the key first and consumes it by returning true. Otherwise Back
	 * becomes a BundleStore.goBackItem step and is consumed instead of reaching the default
	 * handling in super. With no navigator, every key goes to super.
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

		// An intent delivered to the running instance is handed to IntentHandler; no tab is
		// reopened here.
		IntentHandler.handleIntent(this, intent);
	}

	protected void onPause() {
		super.onPause();
	}

	/**
	 * The app id is read from the bundle and the platform re-initialised before super restores the
	 * views; if no session id remains afterwards, the activity finishes.
	 */
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		ChannelManager.getInstance().restoreAppIdFromBundle(savedInstanceState);
		initPlatform(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);

		if (ChannelManager.getInstance().getSessionId() == null) {
			finish();
		}
	}

	protected void onResume() {
		super.onResume();

		// The navigator is registered again on each resume, because other activities such as the
		// login one register their own with BundleStore.
		BundleStore.setNavigator(panelManager);
		// Only a logged-in state is pushed; a logged-out state leaves BundleStore's flag as it
		// was.
		boolean isLoggedIn = ChannelManager.getInstance().isLoggedIn();
		if (isLoggedIn)
			BundleStore.setLoginState(isLoggedIn);
	}

	protected void onSaveInstanceState(Bundle outState) {
		// Saves the app id so that onRestoreInstanceState can re-initialise the platform when the
		// activity is recreated.
		ChannelManager.getInstance().saveAppIdToBundle(outState);
		super.onSaveInstanceState(outState);
	}
}
