/*
 * Runs platform start-up for an activity. It sets the session and resource ids, shows a loading
 * dialog that cannot be cancelled, checks for a version update, and then reports an init result to
 * the caller's OnInitCompleteListener. Control runs from init through the checkVersionUpdate
 * callback to handleResult, then to dismissAfterDelay. That method keeps the loading screen up for
 * at least 3000 ms, stores the result in the InitReceiver and broadcasts the init-over action.
 * InitReceiver listens for that action and for forum-close, and calls finishInitProcess at most
 * once, waiting for the forum to close if the start view's ad link was clicked.
 */
package com.nd.commplatform.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdPageCallbackListener;
import com.nd.commplatform.OnInitCompleteListener;
import com.nd.commplatform.entry.NdAppInfo;

public class InitManager {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static InitManager instance = null;

	/**
	 * Replaced on each init call; dismissAfterDelay always works with the current one, so results
	 * go to the newest receiver.
	 */
	private InitReceiver receiver;

	private InitManager() {

	}

	public static InitManager getInstance() {
		if (instance == null) {
			instance = new InitManager();
		}
		return instance;
	}

	public void init(final Activity activity, final NdAppInfo appInfo,
			final OnInitCompleteListener initListener) {
		// With no appInfo nothing is shown, registered or reported, so initListener is never
		// called.
		if (appInfo == null) {
			return;
		}

		/**
		 * 初始化控制台的请求信息并修改ResourceIds
		 */
		AdRequests.setSession(appInfo.getAppId(), appInfo.getAppKey());
		ResourceIds.init(appInfo.ctx);
		NdCommplatform.getInstance().initial(0, appInfo);

		/**
		 * 注册启动事件接收器
		 */
		receiver = new InitReceiver(activity, initListener);
		final IntentFilter filter = new IntentFilter();
		filter.addAction("com.nd.commplatform.forum.close");
		filter.addAction("com.nd.commplatform.init.over");
		// Registered before the version check starts, so the init-over broadcast sent later by
		// dismissAfterDelay always has a receiver.
		activity.registerReceiver(receiver, filter);

		/**
		 * 初始化并显示启动界面
		 */
		final StartView startView = new StartView(activity);
		// Link clicks go to the receiver, which then holds the finish until the forum-close
		// broadcast.
		startView.setOnLinkClickListener(receiver);
		final LoadingDialog loadingDialog = new LoadingDialog(activity,
				ResourceIds.LayoutIds.loadingTheme);
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(startView);
		loadingDialog.show();
		startView.showLoading();

		/**
		 * 联网初始化服务
		 */
		final int versionCheckStatus = appInfo.ndVersionCheckStatus;
		// Start of the minimum display period that dismissAfterDelay measures from.
		final long startTime = System.currentTimeMillis();
		final NdCallbackListener requestListener = new NdCallbackListener() {

			@Override
			public void callback(int code, Object updateStatus) {
				// updateStatus must be a non-null Integer, or unboxing throws.
				handleResult(code, (Integer) updateStatus);
			}

			// SdkInitializer runs for every callback code, before the branch on that code.
			private void handleResult(int code, Integer updateStatus) {
				// 初始化SDK
				SdkInitializer.init(activity.getApplicationContext());

				// A nonzero callback code is treated as a network-level failure, separate from the
				// update statuses handled in handleUpdateStatus.
				switch (code) {
				case 0:
					// On code 0 the update status decides the flag; it can also finish the
					// activity before the loading screen closes.
					int result = handleUpdateStatus(updateStatus, activity);
					dismissAfterDelay(loadingDialog, startView, initListener,
							startTime, result);
					break;
				default:
					switch (versionCheckStatus) {
					case NdAppInfo.ND_VERSION_CHECK_LEVEL_NORMAL:
						dismissAfterDelay(loadingDialog, startView,
								initListener, startTime, OnInitCompleteListener.FLAG_NORMAL);
						break;
					default:
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						// Not cancellable, so the only way out is the positive button, which
						// closes the activity.
						builder.setCancelable(false);
						builder.setTitle(ResourceIds.StringIds.dialogTitle);
						builder.setMessage(ResourceIds.StringIds.dialogMessage);

						builder.setPositiveButton(
								ResourceIds.StringIds.positiveText,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										activity.finish();
										// Even after the activity finishes, the result still goes
										// through the receiver, so initListener gets
										// FLAG_FORCE_CLOSE.
										dismissAfterDelay(loadingDialog,
												startView, initListener,
												startTime, OnInitCompleteListener.FLAG_FORCE_CLOSE);
									}
								});

						builder.show();
						break;
					}
					break;
				}
			}
		};

		// The same listener is attached to initListener and then handed to the version check,
		// whose callback drives the rest of start-up.
		initListener.addNdCallbackListener(requestListener);
		MessageManager.getInstance()
				.checkVersionUpdate(activity, requestListener);
	}

	public void showExitPage(final NdPageCallbackListener.OnExitCompleteListener exitListener) {
		exitListener.showView();
	}

	public void showPausePage(final NdPageCallbackListener.OnPauseCompleteListener pauseListener) {
		pauseListener.showView();
	}

	/**
	 * 初始化信息接收器,收到初始化完成的广播时结束初始化流程并返回初始化信息;
	 * 若用户点击过Loading界面上的广告, 则要等到论坛关闭后才结束.
	 *
	 */
	class InitReceiver extends BroadcastReceiver implements
			StartView.OnLinkClickListener {

		/**
		 * Serialises onReceive so the initOver and forumClosed checks and updates happen as one
		 * step.
		 */
		private Object lock = new Object();
		private Context context;
		private OnInitCompleteListener initListener;
		private boolean initOver;
		private boolean forumClosed;
		private boolean finished;
		private int resultCode;
		/**
		 * onLinkClick sets this without taking the lock, and volatile makes the write visible to
		 * onReceive.
		 */
		private volatile boolean adClicked;

		public InitReceiver(Context context,
				OnInitCompleteListener initListener) {
			this.context = context;
			this.initListener = initListener;
			initOver = false;
			forumClosed = false;
			finished = false;
		}

		/**
		 * An error while unregistering is logged and ignored; the finished flag limits
		 * finishInitProcess to one call per receiver.
		 */
		private void finishInit(Context context) {
			try {
				context.unregisterReceiver(this);
			} catch (Exception e) {
				Logger.logErrorException(e);
			}

			if (initListener != null && !finished) {
				initListener.finishInitProcess(resultCode);
				finished = true;
			}

			Logger.logInfo("init can be over: " + resultCode);
		}

		@Override
		public void onLinkClick() {
			adClicked = true;
			Logger.logInfo("LoadingView's AD has been clicked.");
		}

		public void setInitResult(int resultCode) {
			this.resultCode = resultCode;
		}

		public void sendInitOverBroadcast() {
			context.sendBroadcast(new Intent("com.nd.commplatform.init.over"));
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			synchronized (lock) {
				if (intent != null) {
					String action = intent.getAction();
					// Without an ad click, init-over finishes at once. After a click, whichever of
					// init-over and forum-close arrives second finishes. Example: click, then
					// init-over sets initOver, then forum-close calls finishInit.
					if ("com.nd.commplatform.init.over".equals(action)) {
						if (!adClicked) {
							finishInit(context);
						} else {
							if (forumClosed) {
								finishInit(context);
							} else {
								initOver = true;
							}
						}
					} else if ("com.nd.commplatform.forum.close"
							.equals(action)) {
						if (initOver) {
							finishInit(context);
						} else {
							// A forum-close before init-over is remembered; if no ad was clicked
							// it has no effect, since init-over then finishes anyway.
							forumClosed = true;
						}
					}
				}
			}
		}
	}

	/**
	 * Keeps the loading screen up for at least 3000 ms from startTime. Example: a span of 1200 ms
	 * posts the work 1800 ms later; a span of 0 or of 3000 ms or more runs it at once. new
	 * Handler() binds to the calling thread's Looper.
	 */
	private void dismissAfterDelay(final LoadingDialog loadingDialog,
			final StartView startView, final OnInitCompleteListener initListener,
			final long startTime, final int resultCode) {
		long span = System.currentTimeMillis() - startTime;

		if (span > 0 && 3000L > span) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					try {
						startView.hideLoading();
						startView.reset();
						loadingDialog.dismiss();
					} catch (Exception e) {
						Logger.logWarnException(e);
					}
					if (receiver != null) {
						receiver.setInitResult(resultCode);
						receiver.sendInitOverBroadcast();
					}
				}
			}, 3000L - span);
		} else {
			startView.hideLoading();
			startView.reset();
			loadingDialog.dismiss();
			if (receiver != null) {
				receiver.setInitResult(resultCode);
				receiver.sendInitOverBroadcast();
			}
		}
	}

	/**
	 * Cancel-enforce-update and forces-loading finish the activity and keep FLAG_FORCE_CLOSE;
	 * recommend-loading shows a toast and then falls into the default. Every other status gives
	 * FLAG_NORMAL.
	 */
	private int handleUpdateStatus(int updateStatus, Activity activity) {
		int result = OnInitCompleteListener.FLAG_FORCE_CLOSE;
		switch (updateStatus) {
		case NdCommplatform.UPDATESTATUS_CANCEL_ENFORCE_UPDATE: {
			activity.finish();
			break;
		}
		case NdCommplatform.UPDATESTATUS_FORCES_LOADING: {
			Toast.makeText(activity, ResourceIds.StringIds.toastMessage,
					Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		}
		case NdCommplatform.UPDATESTATUS_RECOMMEND_LOADING:
			Toast.makeText(activity, ResourceIds.StringIds.toastMessage,
					Toast.LENGTH_LONG).show();
			// 提示后继续按0处理
		default:
			result = OnInitCompleteListener.FLAG_NORMAL;
			break;
		}
		return result;
	}
}
