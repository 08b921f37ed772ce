/*
 * Keeps one static ContentNavigator and a static map of ParamBundle objects keyed by getType(),
 * and routes screen navigation through them. Most navigation calls do nothing while no navigator
 * is set. When one is set, they hide the soft keyboard, register the supplied bundle so the next
 * screen can fetch it with getItem, and then delegate to the navigator. The launch methods start
 * SNSControlCenterActivity in a new task when no unfinished activity is attached, and otherwise
 * navigate inside the running one. The login helpers start SNSLoginActivity or call
 * MessageManager, and refresh the navigator when the login result calls for it.
 */
package com.nd.commplatform.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.HashMap;
import java.util.Stack;

public class BundleStore {

	/**
	 * Intent extra keys written by the launch methods below: EXTRA_CATEGORY holds the tab id and
	 * EXTRA_VIEW the screen index id they are given.
	 */
	public static final String EXTRA_CATEGORY = "intent_category";

	public static final String EXTRA_VIEW = "intent_view";

	public static final String EXTRA_CONTROL_CENTER = "intent_control_center";

	public static final String EXTRA_ACCOUNT = "intent_account";

	/**
	 * Set by setNavigator. While it is null, the navigation methods do nothing and the getters
	 * return -1, null or, for isLandscape, true.
	 */
	protected static ContentNavigator navigator;
	/**
	 * Created lazily by registerItem. It holds at most one bundle per getType() value, so a later
	 * registration replaces an earlier one, and it is dropped when the navigator is cleared.
	 */
	protected static HashMap<Integer, ParamBundle> itemsById;

	public static int indexOfContent(NdFrameInnerContent content) {
		return navigator == null ? -1 : navigator.indexOfContent(content);
	}

	public static Intent getIntent() {
		return navigator == null ? null : navigator.getActivity().getIntent();
	}

	public static void removeContent(int nCurrId) {
		if (navigator != null) {
			navigator.removeItem(nCurrId);
		}
	}

	/**
	 * Registers the bundle before switching so the new screen can look it up. setCurrentAndShow
	 * then selects tabId and replaces that tab's whole stack with a single nCurrId screen.
	 */
	public static void openTab(int tabId, int nCurrId, ParamBundle pBundle) {
		if (navigator != null) {
			hideKeyboard();
			registerItem(pBundle);

			navigator.setCurrentAndShow(tabId, nCurrId);

		}
	}

	/**
	 * Passes -1 as the tab and the given tabId as the index id, with no bundle, to
	 * launchControlCenter, and the caller's intent extras are carried over.
	 */
	public static void startControlCenterWithIntent(int tabId,
			Context context, Intent intent) {
		launchControlCenter(context, -1, tabId, null, intent);
	}

	public static void selectTabItem(int nCurrIndex, ParamBundle pBundle) {
		if (navigator != null) {
			hideKeyboard();
			registerItem(pBundle);
			navigator.selectTab(nCurrIndex);
		}
	}

	public static void showItem(int indexId, boolean keepPrevious,
			ParamBundle pBundle) {
		if (navigator != null) {
			hideKeyboard();
			registerItem(pBundle);
			navigator.showContent(indexId, keepPrevious);
		}
	}

	public static void startControlCenterAt(Context context, int tabId,
			int indexId, ParamBundle pBundle) {
		launchControlCenter(context, tabId, indexId, pBundle, null);
	}

	/**
	 * Chooses between a cold start and in-place navigation with isActive(). With no unfinished
	 * activity, it registers the bundle and builds the launch intent as a copy of data when one is
	 * given, so the caller's intent is left as it was. NEW_TASK lets a non-activity context start
	 * it. Otherwise it calls openTab with the same ids.
	 */
	private static void launchControlCenter(Context context, int tabId,
			int indexId, ParamBundle pBundle, Intent data) {
		if (!isActive()) {
			registerItem(pBundle);
			Intent intent = data != null ? new Intent(data) : new Intent();
			intent.setClass(context, SNSControlCenterActivity.class);

			intent.putExtra(EXTRA_CATEGORY, tabId);
			intent.putExtra(EXTRA_VIEW, indexId);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			openTab(tabId, indexId, pBundle);
		}
	}

	/**
	 * Uses the same cold start as launchControlCenter. When an activity is running, a tab whose
	 * stack already has screens goes through switchTo, which keeps or replaces the top according
	 * to keepPrevious, and the bundle is not registered on that path. An empty tab is rebuilt with
	 * openTab.
	 */
	public static void launchControlCenterWithStack(Context context,
			int tabId, int indexId, boolean keepPrevious, ParamBundle pBundle) {
		if (!isActive()) {
			registerItem(pBundle);
			Intent intent = new Intent();
			intent.setClass(context, SNSControlCenterActivity.class);
			intent.putExtra(EXTRA_CATEGORY, tabId);
			intent.putExtra(EXTRA_VIEW, indexId);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			Stack<ContentItem> stack = navigator.getStack(tabId);
			if (stack != null && !stack.isEmpty()) {
				navigator.switchTo(tabId, indexId, keepPrevious);
			} else {
				openTab(tabId, indexId, pBundle);
			}
		}
	}

	public static void startControlCenterForResult(Context context,
			Intent data, int tabId, int indexId) {
		launchControlCenter(context, tabId, indexId, null, data);
	}

	/**
	 * Starts the login screen in a new task with fixed category and view extras, and records
	 * whether the request came from the control center.
	 */
	public static void startLogin(Context context, boolean fromControlCenter) {
		Intent intent = new Intent();
		intent.setClass(context, SNSLoginActivity.class);
		intent.putExtra(EXTRA_CATEGORY, 0xffffffff);
		intent.putExtra(EXTRA_VIEW, 1014);
		intent.putExtra(EXTRA_CONTROL_CENTER, fromControlCenter);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void startLoginWithAccount(Context context,
			boolean fromControlCenter, String loginAccount) {
		Intent intent = new Intent();
		intent.setClass(context, SNSLoginActivity.class);
		intent.putExtra(EXTRA_CATEGORY, 0xffffffff);
		intent.putExtra(EXTRA_VIEW, 1004);
		intent.putExtra(EXTRA_CONTROL_CENTER, fromControlCenter);
		// A null account is sent as an empty string, so the account extra is always present.
		if (null == loginAccount) {
			loginAccount = "";
		}
		intent.putExtra(EXTRA_ACCOUNT, loginAccount);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void goBackItem(ParamBundle pBundle) {
		if (navigator != null) {
			hideKeyboard();
			registerItem(pBundle);
			navigator.goBack();
		}
	}

	/**
	 * Passing null also drops every registered bundle, without calling releaseExtras on any of
	 * them.
	 */
	public static void setNavigator(ContentNavigator navigator) {
		BundleStore.navigator = navigator;
		if (navigator == null && itemsById != null) {
			itemsById.clear();
			itemsById = null;
		}
	}

	/**
	 * Snapshots the login state before the flow starts, so the listener refreshes the navigator
	 * only when the result changes it; error code 0 counts as logged in. The listener is installed
	 * before the login activity starts, so it is in place when the flow finishes.
	 */
	public static void refreshLogin(final boolean fromControlCenter) {
		final boolean isLoggedInBeforeProcess = ChannelManager.getInstance().isLoggedIn();
		NdMiscCallbackListener
				.setOnLoginProcessListener(new NdMiscCallbackListener.OnLoginProcessListener() {
					@Override
					public void finishLoginProcess(int errorCode) {
						boolean isLoggedIn = errorCode == 0;
						if (isLoggedInBeforeProcess != isLoggedIn) {
							setLoginState(isLoggedIn);
						}
					}
				});
		startLoginWithAccount(getActivity(), fromControlCenter, "");
	}

	public static Activity getActivity() {
		return navigator == null ? null : navigator.getActivity();
	}

	public static ParamBundle getItem(int id) {
		return itemsById == null ? null : itemsById.get(id);
	}

	/**
	 * Returns its argument so callers can chain calls. A null bundle is ignored and leaves the map
	 * as it was.
	 */
	public static ParamBundle registerItem(ParamBundle bundle) {
		if (bundle != null) {
			if (itemsById == null) {
				itemsById = new HashMap<Integer, ParamBundle>();
			}
			itemsById.put(bundle.getType(), bundle);
		}
		return bundle;
	}

	public static void pushItem(int indexId, ParamBundle pBundle) {
		if (navigator != null) {
			hideKeyboard();
			registerItem(pBundle);
			navigator.pushContent(indexId);
		}
	}

	/**
	 * Shows the content's loading state for the length of the login call and clears it in the
	 * callback. Only a change between the before and after login state refreshes the navigator,
	 * but the account-switch listener is told of every result.
	 */
	public static void switchAccountAndRefresh(final NdFrameInnerContent content) {
		final boolean isLoggedInBeforeProcess = ChannelManager.getInstance().isLoggedIn();
		Context context = content.getContext();
		content.setLoading(true);
		MessageManager
				.getInstance()
				.loginWithName(
						context,
						true,
						"",
						new NdMiscCallbackListener.OnLoginProcessListener() {
							@Override
							public void finishLoginProcess(int errorCode) {
								content.setLoading(false);
								boolean isLoggedIn = errorCode == 0;
								if (isLoggedInBeforeProcess != isLoggedIn) {
									BundleStore.setLoginState(isLoggedIn);
								}
								NdMiscCallbackListener
										.onSwitchAccount(errorCode);
							}
						});
	}

	public static void setLoginState(boolean isLoggedIn) {
		if (navigator != null) {
			navigator.refresh(isLoggedIn);
		}
	}

	public static int getCurrentTabId() {
		return navigator == null ? -1 : navigator.getCurrentTabId();
	}

	/**
	 * Unlike switchAccountAndRefresh, this reloads the content and refreshes the navigator on
	 * every result, whether or not the login state changed.
	 */
	public static void logoutAndRefresh(final NdFrameInnerContent content) {
		Context context = content.getContext();

		content.setLoading(true);
		MessageManager
				.getInstance()
				.loginWithName(
						context,
						true,
						"",
						new NdMiscCallbackListener.OnLoginProcessListener() {
							@Override
							public void finishLoginProcess(int errorCode) {
								content.setLoading(false);
								boolean isLoggedIn = errorCode == 0;
								content.reload(content.getId());
								BundleStore.setLoginState(isLoggedIn);
								NdMiscCallbackListener
										.onSwitchAccount(errorCode);
							}
						});
	}

	/**
	 * Looks the bundle up by its type, so it releases whatever bundle is registered under that
	 * type, which may be a different object than pBundle.
	 */
	public static void release(ParamBundle pBundle) {
		if (itemsById != null) {
			ParamBundle item = itemsById.get(pBundle.getType());
			if (item != null) {
				item.releaseExtras();
			}
			itemsById.remove(pBundle.getType());
		}
	}

	/**
	 * Releases the stored bundle's extras before removing it. Returns the removed bundle, or null
	 * when none was registered or the map does not exist.
	 */
	public static ParamBundle unregisterItem(int id) {
		if (itemsById == null) {
			return null;
		}
		ParamBundle item = itemsById.get(id);
		if (item != null) {
			item.releaseExtras();
		}
		return itemsById.remove(id);
	}

	/**
	 * Unlike the other navigation helpers, this does not hide the keyboard first.
	 */
	public static void popItemIfMatch(int indexId, ParamBundle pBundle) {
		if (navigator != null) {
			registerItem(pBundle);
			navigator.popIfMatch(indexId);
		}
	}

	public static void clearBelowTop() {
		if (navigator != null) {
			navigator.clearBelowTop();
		}
	}

	public static void popUntilItem(int indexId, ParamBundle pBundle) {
		if (navigator != null) {
			hideKeyboard();

			registerItem(pBundle);
			navigator.popUntil(indexId);
		}
	}

	public static void finishAll() {
		if (navigator != null) {
			navigator.close();
		}
	}

	/**
	 * Hides the soft keyboard through the panel container's window token, and is called before
	 * navigating so the keyboard does not stay open over the next screen.
	 */
	public static void hideKeyboard() {
		if (navigator != null) {
			InputMethodManager imm = (InputMethodManager) navigator
					.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(navigator.getPanelHelper().getContainerView()
					.getWindowToken(), 0);
		}
	}

	/**
	 * Compares the default display's width and height, so a square display counts as portrait.
	 * With no navigator it reports landscape.
	 */
	public static boolean isLandscape() {
		if (navigator != null) {
			Display display = navigator.getActivity().getWindow()
					.getWindowManager().getDefaultDisplay();
			return display.getWidth() > display.getHeight();
		}
		return true;
	}

	/**
	 * True only when a navigator is set and its activity exists and is not finishing. The launch
	 * methods use this to choose between starting a new activity and navigating in place.
	 */
	private static boolean isActive() {
		if (navigator != null) {
			Activity activity = navigator.getActivity();
			return activity != null && !activity.isFinishing();
		}
		return false;
	}
}
