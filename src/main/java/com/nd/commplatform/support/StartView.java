/*
 * Lays out a start screen: a banner image in the top half and, in the bottom half, an optional
 * activity link above a loading bar, with a tiled background behind both. Two AsyncTasks started
 * from the constructor find the first start ad whose banner and background both load, and the
 * first activity that yields an image or text link. LoadingHandler orders the results:
 * show-loading and link-ready messages that arrive before the banner task finishes are held as
 * pending flags and applied on MSG_CONTENT_READY. onDetachedFromWindow cancels both tasks and
 * recycles the bitmaps.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.gc.widget.LoadingBar;

import java.util.List;

/**
 * to show the ad in the start activity
 * 
 */
public class StartView extends LinearLayout {
	/**
	 * Size caps in dp: the banner is limited to 310 by 150 and the link to 310 by 60. They are
	 * converted to pixels where they are used.
	 */
	private final int defaultBannerWidth = 310;
	private final int defaultBannerHeight = 150;
	private final int defaultLinkWidth = 310;
	private final int defaultLinkHeight = 60;

	private OnLinkClickListener linkClickListener;
	/**
	 * One params object with FILL_PARENT and weight 1 is shared by all containers. The image and
	 * content halves therefore split the height equally, and the link and loading areas split the
	 * content half the same way.
	 */
	private LayoutParams childLayoutParams;
	private LinearLayout imageContainer;
	private LinearLayout contentContainer;
	private LinearLayout linkContainer;
	private LinearLayout loadingContainer;
	private LoadingBar loadingBar;
	private ImageView bannerImage;
	/**
	 * Filled in by the link task and added to linkContainer only when LoadingHandler processes the
	 * link-ready message.
	 */
	private View linkView;
	private Bitmap bannerBitmap;
	private Bitmap backgroundBitmap;
	private Bitmap linkBitmap;
	private AsyncTask<Void, Void, Bitmap[]> bannerTask;
	private AsyncTask<Void, Void, View> linkTask;
	private LoadingHandler handler;

	private int bannerMaxWidth;
	private int bannerMaxHeight;

	public StartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StartView(Context context) {
		super(context);
		init();
	}

	/**
	 * The layout must exist before loadContent, because the tasks' completion code writes into
	 * bannerImage and the containers.
	 */
	private void init() {
		buildLayout();
		loadContent();
	}

	private void buildLayout() {
		setOrientation(VERTICAL);
		childLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		childLayoutParams.weight = 1.0f;
		imageContainer = createContainer();
		contentContainer = createContainer();
		linkContainer = createContainer();
		loadingContainer = createContainer();
		addView(imageContainer, childLayoutParams);
		addView(contentContainer, childLayoutParams);
		imageContainer.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.BOTTOM);
		contentContainer.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.BOTTOM);
		contentContainer.addView(linkContainer, childLayoutParams);
		contentContainer.addView(loadingContainer, childLayoutParams);
		linkContainer.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.BOTTOM);
		loadingContainer.setGravity(Gravity.CENTER_HORIZONTAL);

		loadingBar = new LoadingBar(getContext());
		bannerImage = new ImageView(getContext());
		bannerMaxWidth = DensityUtil.dpToPx(getContext(), defaultBannerWidth);
		bannerMaxHeight = DensityUtil.dpToPx(getContext(), defaultBannerHeight);
		LinearLayout.LayoutParams linearParams = new LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imageContainer.addView(bannerImage, linearParams);
	}

	private void loadContent() {
		handler = new LoadingHandler();
		final AdDataManager adManager = AdDataManager.getInstance(getContext());
		final ImageLoader imageLoader = ImageLoader.getInstance();
		// The time is captured once, so both tasks filter ads and activities against the same
		// moment.
		final long now = System.currentTimeMillis();
		bannerTask = new AsyncTask<Void, Void, Bitmap[]>() {

			@Override
			protected Bitmap[] doInBackground(Void... params) {
				// Start ads are tried in order. The first one whose banner and background both
				// load wins, and a half-loaded pair has its loaded bitmap recycled before the next
				// ad is tried.
				List<StartAdItem> startAdItems = adManager
						.getValidStartAds(now);
				for (StartAdItem item : startAdItems) {
					Bitmap bannerBitmap = imageLoader.getBitmap(
							item.getPrimaryImageUrl(),
							PageCache.PageType.Start);
					Bitmap backgroundBitmap = imageLoader.getBitmap(
							item.getBackgroundImageUrl(),
							PageCache.PageType.Start);
					if (bannerBitmap == null) {
						if (backgroundBitmap != null) {
							backgroundBitmap.recycle();
						}
					} else if (backgroundBitmap == null) {
						bannerBitmap.recycle();
					} else {
						return new Bitmap[] { bannerBitmap, backgroundBitmap };
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Bitmap[] result) {
				// Both fields are cleared first, so they only ever hold the bitmaps chosen by this
				// run.
				backgroundBitmap = null;
				bannerBitmap = null;
				if (result != null) {
					bannerBitmap = result[0];
					// The size caps apply only when the bitmap exceeds one of them. For example, a
					// banner wider than bannerMaxWidth but shorter than bannerMaxHeight still gets
					// both caps and FIT_END scaling.
					if (bannerBitmap.getWidth() > bannerMaxWidth
							|| bannerBitmap.getHeight() > bannerMaxHeight) {
						bannerImage.setAdjustViewBounds(true);
						bannerImage.setMaxHeight(bannerMaxHeight);
						bannerImage.setMaxWidth(bannerMaxWidth);
						bannerImage.setScaleType(ImageView.ScaleType.FIT_END);
					}
					bannerImage.setImageBitmap(bannerBitmap);
					backgroundBitmap = result[1];
				} else {
					// With no usable start ad, a bundled banner is shown under the same caps, and
					// the bundled background is decoded.
					bannerImage.setAdjustViewBounds(true);
					bannerImage.setMaxHeight(bannerMaxHeight);
					bannerImage.setMaxWidth(bannerMaxWidth);
					bannerImage.setScaleType(ImageView.ScaleType.FIT_END);
					bannerImage
							.setImageResource(ResourceIds.DrawableIds.START_BANNER_FALLBACK);
					backgroundBitmap = BitmapFactory.decodeResource(
							getResources(),
							ResourceIds.DrawableIds.START_BACKGROUND);
				}
				// The background is tiled on both axes. A null bitmap leaves the existing
				// background in place.
				if (backgroundBitmap != null) {
					BitmapDrawable backgroundDraw = new BitmapDrawable(
							backgroundBitmap);
					backgroundDraw.setTileModeXY(Shader.TileMode.REPEAT,
							Shader.TileMode.REPEAT);
					backgroundDraw.setDither(true);
					setBackgroundDrawable(backgroundDraw);
				}
				// Content-ready is sent after the banner and background are applied. It releases
				// any show-loading request or link that was waiting.
				handler.obtainMessage(LoadingHandler.MSG_CONTENT_READY)
						.sendToTarget();
			}
		};
		linkTask = new AsyncTask<Void, Void, View>() {
			@Override
			protected View doInBackground(Void... params) {
				// For each activity, a non-blank image URL takes precedence. If that image fails
				// to load, the text is not tried for that activity.
				List<ActivityInfo> startActivities = adManager.getValidStartActivities(now);
				for (ActivityInfo info : startActivities) {
					final String text = info.getActivityText();
					final String imageUrl = info.getActivityImageUrl();
					final String linkUrl;
					if (imageUrl != null && imageUrl.trim().length() > 0) {
						linkBitmap = imageLoader.getBitmap(imageUrl,
								PageCache.PageType.Start);
						if (linkBitmap != null) {
							linkView = createImageLink();
							((ImageView) linkView).setImageBitmap(linkBitmap);
						}
					} else {
						if (text != null && text.trim().length() > 0) {
							linkView = createTextLink();
							((TextView) linkView).setText(text);
							((TextView) linkView).setTextColor(info.getTextColorRgb());
						}
					}
					// An activity that produced no view is skipped, and the next one is tried.
					if (linkView == null) {
						continue;
					}
					linkUrl = info.getActivityLink();
					// A click handler is attached only when the link URL is non-blank. It notifies
					// the listener first, then opens the URL.
					if (linkUrl != null && linkUrl.trim().length() > 0) {
						linkView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								if (linkClickListener != null) {
									linkClickListener.onLinkClick();
								}
								NdCommplatform.getInstance().ndEnterUrlView(getContext(), linkUrl);
							}
						});
					}
					return linkView;
				}
				return null;
			}

			@Override
			protected void onPostExecute(View result) {
				// A null result sends nothing, so linkContainer stays empty.
				if (result != null) {
					handler.obtainMessage(LoadingHandler.MSG_LINK_READY)
							.sendToTarget();
				}
			}

		};
		bannerTask.execute();
		linkTask.execute();
	}

	private TextView createTextLink() {
		TextView txtView = new TextView(getContext());
		txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		txtView.setGravity(Gravity.CENTER);
		txtView.setMaxWidth(DensityUtil.dpToPx(getContext(),
				defaultLinkWidth));
		txtView.setMaxHeight(DensityUtil.dpToPx(getContext(),
				defaultLinkHeight));
		return txtView;
	}

	private ImageView createImageLink() {
		ImageView linkImage = new ImageView(getContext());
		linkImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		linkImage.setAdjustViewBounds(true);
		linkImage.setMaxWidth(DensityUtil.dpToPx(getContext(),
				defaultLinkWidth));
		linkImage.setMaxHeight(DensityUtil.dpToPx(getContext(),
				defaultLinkHeight));
		return linkImage;
	}

	private void addLinkView() {
		LinearLayout.LayoutParams linearParams = new LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		linkContainer.addView(linkView, linearParams);
	}

	public void setOnLinkClickListener(OnLinkClickListener linkClickListener) {
		this.linkClickListener = linkClickListener;
	}

	/**
	 * Does nothing.
	 */
	public void reset() {
	}

	/**
	 * A show message is sent only when the loading container is empty and the bar is not stopped,
	 * yet start is called on the bar either way.
	 */
	public void showLoading() {
		if (loadingContainer.getChildCount() <= 0 && !loadingBar.isStop()) {
			handler.obtainMessage(LoadingHandler.MSG_SHOW_LOADING)
					.sendToTarget();
		}
		loadingBar.start();
	}

	public void pauseLoading() {
		loadingBar.pause();
	}

	/**
	 * Removal of the bar happens later, when the handler processes the message, while stop runs at
	 * once.
	 */
	public void hideLoading() {
		if (loadingContainer.getChildCount() >= 0) {
			handler.obtainMessage(LoadingHandler.MSG_HIDE_LOADING)
					.sendToTarget();
		}
		loadingBar.stop();
	}

	/**
	 * Runs on the thread that built the view and turns the two tasks' results and the loading
	 * calls into one order: nothing is added to the content half before the banner task completes.
	 */
	class LoadingHandler extends Handler {
		private static final int MSG_SHOW_LOADING = 0;
		private static final int MSG_HIDE_LOADING = 1;
		private static final int MSG_CONTENT_READY = 2;
		private static final int MSG_LINK_READY = 3;

		/**
		 * contentReady becomes true once the banner task completes. The two pending flags remember
		 * show and link requests that came earlier.
		 */
		private boolean contentReady = false;
		private boolean showPending = false;
		private boolean linkPending = false;

		private LoadingHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SHOW_LOADING:
				if (!contentReady) {
					showPending = true;
					return;
				}
				addLoadingBar();
				break;
			case MSG_CONTENT_READY:
				contentReady = true;
				if (showPending) {
					addLoadingBar();
				}
				if (linkPending) {
					addLinkView();
				}
				break;
			// Clearing showPending keeps a content-ready message that arrives later from adding
			// the bar after it was hidden.
			case MSG_HIDE_LOADING:
				showPending = false;
				loadingContainer.removeView(loadingBar);
				break;
			case MSG_LINK_READY:
				if (!contentReady) {
					linkPending = true;
					return;
				}
				addLinkView();
				break;
			default:
				break;
			}
		}

		/**
		 * Adds the bar 30dp below the top of the loading container.
		 */
		private void addLoadingBar() {
			LayoutParams topMarginParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			topMarginParams.topMargin = DensityUtil
					.dpToPx(getContext(), 30);
			loadingContainer.addView(loadingBar, topMarginParams);
		}
	};

	private LinearLayout createContainer() {
		LinearLayout container = new LinearLayout(getContext());
		container.setOrientation(VERTICAL);
		return container;
	}

	/**
	 * Cancelling keeps onPostExecute from running after detach. The bitmaps are then recycled
	 * before the superclass detaches.
	 */
	@Override
	protected void onDetachedFromWindow() {
		if (bannerTask != null) {
			bannerTask.cancel(true);
			bannerTask = null;
		}
		if (linkTask != null) {
			linkTask.cancel(true);
			linkTask = null;
		}
		if (bannerBitmap != null) {
			bannerBitmap.recycle();
		}
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
		}
		if (linkBitmap != null) {
			linkBitmap.recycle();
		}
		super.onDetachedFromWindow();
	}

	public interface OnLinkClickListener {
		void onLinkClick();
	}

}
