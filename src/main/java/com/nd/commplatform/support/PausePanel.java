/*
 * Shows a single pause-screen ad, made of an image and summary text, with a close button, and
 * reports the outcome through the abstract onPanelAction. After inflating its layout, initViews
 * posts pickPage back to the constructing thread. pickPage uses two preference flags so that the
 * first display shows the default page and the second shows the game-center page. After that, the
 * first cached pause rank's type picks a static page or one of two refresh loops. The loops rebind
 * an ad every 5 seconds through refreshHandler while running is true, and stop ends them and
 * recycles the current bitmap.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PausePanel extends LinearLayout{
	
	/**
	 * The message codes refreshHandler uses to schedule the next tick of each refresh loop.
	 */
	private static final int MSG_REFRESH_GAME_ZONE = 1;
	private static final int MSG_REFRESH_GAME_CENTER = 2;
	
	/**
	 * Checked at each loop tick. Once stop sets it to false, the next tick neither rebinds nor
	 * reschedules, so the loop ends.
	 */
	private boolean running = true;
	private ImageView adImage;
	private TextView adText;
	private ImageButton closeButton;
	/**
	 * The decoded ad image held by this panel. It is recycled before it is replaced and again in
	 * stop.
	 */
	private Bitmap adBitmap;
	
	/**
	 * Counts of reported showings for each loop. pickPage resets the matching one to zero when it
	 * starts that loop.
	 */
	private int gameZoneShownCount;
	private int gameCenterShownCount;

	/**
	 * clickAd is true when the ad image or text was tapped and false for the close button;
	 * activityClosed carries the ad listener's own flag.
	 */
	public abstract void onPanelAction(boolean clickAd, boolean activityClosed);
	
	/**
	 * A Handler created without a Looper binds to the constructing thread's looper, so loop ticks
	 * run on the same thread as the views.
	 */
	private Handler refreshHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFRESH_GAME_ZONE:
				refreshGameZone();
				break;
			case MSG_REFRESH_GAME_CENTER:
				refreshGameCenter();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	public PausePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public PausePanel(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Binds an ad to the image and text. When reportShown is true the showing is reported, so refresh
	 * loops pass false after five reports. A null ad shows the default icon and the no-ad text.
	 */
	private void setData(AdInfo adInfo, boolean reportShown) {
		Logger.logInfo("----------------setData(" + reportShown + ")");
		if (adInfo != null) {
			Logger.logInfo("Pause Ad Rank:" + adInfo.getItemRank()
					+ ", GameCenterTargetType:"
					+ adInfo.getGameCenterTargetType()
					+ ", GameCenterTargetAction:"
					+ adInfo.getGameCenterTargetAction() + ", NormalTargetType:"
					+ adInfo.getNormalTargetType() + ", NormalTargetAction:"
					+ adInfo.getNormalTarget());
			// Only reported binds reach AdStatistics. The loops stop reporting after five, while
			// other callers always pass true.
			if (reportShown) {
				AdStatistics.reportBannerShownOnPause(getContext(), adInfo.getAdId());
			}
			// The previous bitmap is recycled and cleared before a new one is fetched, so at most
			// one decoded ad image is held at a time.
			if (adBitmap != null) {
				adBitmap.recycle();
				adBitmap = null;
			}
			if (!TextUtils.isEmpty(adInfo.getImageUrl())) {
				adBitmap = ImageLoader.getInstance().getBitmap(adInfo.getImageUrl(), PageCache.PageType.Pause);
			}
			// When no bitmap loads, the ad type picks the icon: type 1 gets ICON_1, type 2 gets
			// ICON_2, and type 3 or any other value gets ICON_3.
			if (adBitmap != null) {
				adImage.setImageBitmap(adBitmap);
			} else {
				switch (adInfo.getAdType()) {
				case 1:
					adImage.setImageResource(ResourceIds.DrawableIds.PAUSE_DEFAULT_ICON_1);
					break;
				case 2:
					adImage.setImageResource(ResourceIds.DrawableIds.PAUSE_DEFAULT_ICON_2);
					break;
				case 3:
				default:
					adImage.setImageResource(ResourceIds.DrawableIds.PAUSE_DEFAULT_ICON_3);
					break;
				}
			}
			adText.setText(adInfo.getAdSummary());
		} else {
			adImage.setImageResource(ResourceIds.DrawableIds.PAUSE_DEFAULT_ICON_1);
			adText.setText(ResourceIds.StringIds.NO_AD_TEXT);
		}
		// Each bind installs a fresh listener that carries the current ad. A tap stops the loops
		// first, then reports clickAd as true.
		AdItemClickListener listener = new AdItemClickListener(adInfo, getContext());
		listener.setCallback(new AdItemClickListener.OnItemClickCallback() {

			@Override
			public void onItemClicked(View view, boolean activityClosed) {
				stop();
				onPanelAction(true, activityClosed);
			}
		});
		adImage.setOnClickListener(listener);
		adText.setOnClickListener(listener);
	}

	private void initViews() {
		running = true;
		LayoutInflater.from(getContext()).inflate(
				ResourceIds.LayoutIds.PAUSE_PANEL, this, true);

		closeButton = (ImageButton) findViewById(ResourceIds.ViewIds.CLOSE_BUTTON);
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				stop();
				onPanelAction(false, false);
			}
		});
		adImage = (ImageView) findViewById(ResourceIds.ViewIds.AD_IMAGE);
		adText = (TextView) findViewById(ResourceIds.ViewIds.AD_TEXT);
		// The thread only posts pickPage back to this handler, so pickPage runs on the
		// constructing thread in a later message, after every constructor has returned.
		final Handler handler = new Handler();
		new Thread() {
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						pickPage();
					}
				});
			}
		}.start();
	}
	
	/**
	 * Trace: on the first call both flags are false, so it shows the default page and sets the
	 * game-zone flag. On the second call it shows the game-center page and sets that flag. From
	 * the third call on, the cached rank decides.
	 */
	private void pickPage() {
		if (!SdkPreferences.getInstance(getContext()).getBoolean("pref_key_pause_gamezone_displayed", false)) {
			showDefaultPage();
			SdkPreferences.getInstance(getContext()).putBoolean("pref_key_pause_gamezone_displayed", true);
		}
		else if (!SdkPreferences.getInstance(getContext()).getBoolean("pref_key_pause_gamecenter_displayed", false)) {
			showGameCenterPage();
			SdkPreferences.getInstance(getContext()).putBoolean("pref_key_pause_gamecenter_displayed", true);
		}
		else {
			AdRankCache rankCache = AdDataManager.getInstance(getContext()).getFirstPauseRank();
			if (rankCache != null) {
				Logger.logInfo("Pause Page Type:" + rankCache.getAdType() + ", "
						+ "Rank: " + rankCache.getPageRank());
				// Type 1 shows the default page, 2 the game-center page, 3 the game-zone loop and
				// 4 the game-center loop. Any other type falls back to the default page.
				switch (rankCache.getAdType()) {
				case 1:
					showDefaultPage();
					break;
				case 2:
					showGameCenterPage();
					break;
				case 3:
					// The counter is reset so the new loop reports its first five showings again.
					gameZoneShownCount = 0;
					refreshGameZone();
					break;
				case 4:
					gameCenterShownCount = 0;
					refreshGameCenter();
					break;
				default:
					showDefaultPage();
					break;
				}
			}
			else {
				showDefaultPage();
			}
		}
	}
	
	private void showDefaultPage() {
		AdInfo adInfo = AdDataManager.getInstance(getContext()).getDefaultPauseAd();
		setData(adInfo, true);
	}

	/**
	 * Uses the first pause ad, and falls back to the default ad when there is none.
	 */
	private void showGameCenterPage() {
		AdInfo adInfo = AdDataManager.getInstance(getContext()).getFirstPauseAd();
		if (adInfo == null) {
			adInfo = AdDataManager.getInstance(getContext()).getDefaultPauseAd();
		}
		setData(adInfo, true);
	}
	
	/**
	 * Loops every 5 seconds while running is true. Without network nothing is rebound, yet the next
	 * tick is still scheduled.
	 */
	private void refreshGameZone() {
		if (running) {
			if (NetworkUtil.isNetworkAvailable(getContext())) {
				AdInfo ad = AdDataManager.getInstance(getContext()).getTopPendingPauseAd();
				if (ad == null) {
					ad = AdDataManager.getInstance(getContext()).getDefaultPauseAd();
				}
				// Ticks without network do not count, so reporting stops only after five binds
				// that actually happened. From the sixth bind on, the ad is rebound without a
				// report.
				if (gameZoneShownCount < 5) {
					setData(ad, true);
					gameZoneShownCount++;
				}
				else {
					setData(ad, false);
				}
			}
			// The next tick is queued even after an offline tick, so the loop resumes once the
			// network returns.
			refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH_GAME_ZONE, 5000L);
		}
	}

	private void refreshGameCenter() {
		if (running) {
			if (NetworkUtil.isNetworkAvailable(getContext())) {
				// Same loop as the game-zone one, but it reads getTopPauseAd instead of
				// getTopPendingPauseAd.
				AdInfo ad = AdDataManager.getInstance(getContext()).getTopPauseAd();
				if (ad == null) {
					ad = AdDataManager.getInstance(getContext()).getDefaultPauseAd();
				}
				if (gameCenterShownCount < 5) {
					setData(ad, true);
					gameCenterShownCount++;
				}
				else {
					setData(ad, false);
				}
			}
			refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH_GAME_CENTER, 5000L);
		}
	}

	/**
	 * A tick already queued still arrives, but it sees running as false and does nothing.
	 */
	public void stop() {
		running = false;
		if (adBitmap != null) {
			adBitmap.recycle();
			adBitmap = null;
		}
	}
	
}
