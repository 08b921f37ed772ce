/*
 * Hosts a toolbar fragment and a web fragment for a forum page. The start methods put either an
 * app id or a URL into the intent, and onCreate reads both back. onPostResume adds each fragment
 * once, passing the URL and app id to the web fragment as arguments. A broadcast goes out when the
 * activity is destroyed.
 */
package com.nd.commplatform.gc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.commplatform.support.ChannelManager;
import com.nd.commplatform.support.ForumToolbarFragment;
import com.nd.commplatform.support.ForumWebFragment;
import com.nd.commplatform.support.PlatformState;
import com.nd.commplatform.support.ResourceIds;

/**
 * 论坛主页，用于加载论坛的URL
 * 
 */
public class ForumActivity extends FragmentActivity {

	/**
	 * Extra keys, also reused as fragment argument keys by onPostResume.
	 */
	public static String EXTRA_URL = "url";
	public static String EXTRA_APP_ID = "app_id";

	private FragmentManager fragmentManager;

	private String url;

	private int appId;

	/**
	 * Sends the current channel's app id and no URL, so url is null in onCreate.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, ForumActivity.class);
		// 取得当前应用的appId
		intent.putExtra(EXTRA_APP_ID, ChannelManager.getInstance().getAppId());
		context.startActivity(intent);
	}
	
	public static void startByAppId(Context context, int appId) {
		Intent intent = new Intent(context, ForumActivity.class);
		intent.putExtra(EXTRA_APP_ID, appId);
		context.startActivity(intent);
	}

	/**
	 * Sends only the URL, so appId falls back to 0 in onCreate.
	 */
	public static void startByUrl(Context context, String url) {
		Intent intent = new Intent(context, ForumActivity.class);
		intent.putExtra(EXTRA_URL, url);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A stored value of -1 skips this call and leaves the activity's own orientation setting.
		if (PlatformState.requestedOrientation != -1) {
			setRequestedOrientation(PlatformState.requestedOrientation);
		}

		setContentView(ResourceIds.LayoutIds.forum_activity);
		fragmentManager = getSupportFragmentManager();
		url = getIntent().getStringExtra(EXTRA_URL);
		appId = getIntent().getIntExtra(EXTRA_APP_ID, 0);
	}

	@Override
	protected void onDestroy() {
		// Sent before super.onDestroy, so receivers registered for this action hear of the close
		// while the activity is still tearing down.
		sendBroadcast(new Intent("com.nd.commplatform.forum.close"));
		super.onDestroy();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();

		// onPostResume runs on every resume, so each fragment is looked up by tag first. This
		// keeps a second copy from being added, and a fragment restored after recreation is found
		// and kept.
		if (fragmentManager.findFragmentByTag(ForumToolbarFragment.TAG) == null) {
			ForumToolbarFragment fragment = new ForumToolbarFragment();
			FragmentTransaction trans = fragmentManager.beginTransaction();
			trans.add(ResourceIds.ViewIds.forum_toolbar, fragment, ForumToolbarFragment.TAG);
			trans.commit();
		}

		if (fragmentManager.findFragmentByTag(ForumWebFragment.TAG) == null) {
			ForumWebFragment fragment = new ForumWebFragment();
			Bundle args = new Bundle();
			args.putString(EXTRA_URL, url);
			args.putInt(EXTRA_APP_ID, appId);
			fragment.setArguments(args);
			FragmentTransaction trans = fragmentManager.beginTransaction();
			trans.add(ResourceIds.ViewIds.forum_content, fragment, ForumWebFragment.TAG);
			trans.commit();
		}
	}

}
