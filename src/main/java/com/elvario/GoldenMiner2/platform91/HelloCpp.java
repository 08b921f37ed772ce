package com.elvario.GoldenMiner2.platform91;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdErrorCode;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdPageCallbackListener;
import com.nd.commplatform.OnInitCompleteListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.gc.widget.NdToolBar;
import com.nd.commplatform.gc.widget.NdToolBarPlace;
import com.nd.commplatform.support.DeviceInfo;

import java.util.UUID;

/**
 * 游戏启动界面：初始化平台，并处理 PayService 转发来的引擎调用。
 *
 * The C++ engine calls PayService's statics, which post to this activity's handler (arg1: 1 more
 * games, 2 pay, 3 resume, 4 exit, 5 pay check, 6 bar, 7 words); the results go back to the
 * engine through PayService's natives.
 */
public class HelloCpp extends Activity {

	private static final String TAG = "GoldenMiner2";

	private NdToolBar toolBar;
	/** 进入后台后为 true，用于区分回到游戏与首次启动 */
	private boolean stopped;

	/**
	 * Bound to the main looper so the platform calls below run on the UI thread, whatever thread
	 * posted the message. Unknown arg1 values are ignored.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1:
				NdCommplatform.getInstance().ndEnterAppCenter(
						NdCommplatform.SCREEN_ORIENTATION_LANDSCAPE, HelloCpp.this);
				break;
			case 2:
				pay(msg.arg2);
				break;
			case 3:
				resumeFromBackground();
				break;
			case 4:
				exit();
				break;
			case 5:
				checkNextTempPayId();
				break;
			case 6:
				showBar(msg.arg2 == 1);
				break;
			case 7:
				setWords(msg.arg2);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before ndInit, so PayService already holds this activity when the init callback or
		// the first engine call arrives.
		PayService.activity = this;
		setContentView(new FrameLayout(this));

		NdAppInfo appInfo = new NdAppInfo();
		appInfo.setAppId(getResources().getInteger(R.integer.nd_app_id));
		appInfo.setAppKey(getString(R.string.nd_app_key));
		appInfo.setNdVersionCheckStatus(NdAppInfo.ND_VERSION_CHECK_LEVEL_NORMAL);
		NdCommplatform platform = NdCommplatform.getInstance();
		platform.ndSetScreenOrientation(NdCommplatform.SCREEN_ORIENTATION_LANDSCAPE);
		platform.setOnPlatformBackground(PayService.platformBackgroundListener);
		PayService.mOnInitCompleteListener = new OnInitCompleteListener() {
			@Override
			protected void onComplete(int flag) {
				// If init fails, the activity closes. On success the engine is told it may start,
				// and login follows.
				if (flag != FLAG_NORMAL) {
					finish();
					return;
				}
				PayService.canStartGame();
				// Pay needs a logged-in account.
				NdCommplatform.getInstance().ndLogin(HelloCpp.this);
			}
		};
		platform.ndInit(this, appInfo, PayService.mOnInitCompleteListener);

		// The identifier is passed on only when the platform returns one. On null, PayService
		// keeps whatever it had.
		String imei = DeviceInfo.getIdentifier(this);
		if (imei != null) {
			PayService.setIMEI(imei.toCharArray());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Lets onResume tell a return from the background apart from a first start.
		stopped = true;
	}

	/**
	 * Back from the platform's own screens isPayBack is cleared; back from the background the
	 * engine may show the pause page (PayService.resumeFromBackGround).
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// A return from a platform screen is consumed here and is not treated as a resume. stopped
		// is cleared on every resume either way.
		if (PayService.isPayBack) {
			PayService.isPayBack = false;
		} else if (stopped) {
			PayService.isResume = true;
		}
		stopped = false;
	}

	@Override
	protected void onDestroy() {
		if (toolBar != null) {
			toolBar.recycle();
		}
		if (PayService.mOnInitCompleteListener != null) {
			PayService.mOnInitCompleteListener.destroy();
		}
		super.onDestroy();
	}

	public Handler getHandle() {
		return handler;
	}

	public void setCheckTrue() {
		PayService.isCheckTempPayId = true;
	}

	/**
	 * 计费点 id 对应的商品：res/values/game.xml 中 pay_goods "id|商品id|名称|价格|提示" 的一项，无则 null
	 */
	private String[] goods(int id) {
		// The first entry whose id matches wins. A non-numeric first field throws
		// NumberFormatException. Entries need five fields, and split drops trailing empty fields,
		// so "3|p3|Gold|2.0|" gives four and goods[4] throws.
		for (String item : getResources().getStringArray(R.array.pay_goods)) {
			String[] fields = item.split("\\|");
			if (Integer.parseInt(fields[0]) == id) {
				return fields;
			}
		}
		return null;
	}

	private void pay(final int id) {
		String[] goods = goods(id);
		if (goods == null) {
			PayService.sendFail();
			return;
		}
		final NdBuyInfo buyInfo = new NdBuyInfo();
		// A fresh serial for each order. It is also the id later handed to checkTempPayId.
		buyInfo.setSerial(UUID.randomUUID().toString());
		buyInfo.setProductId(goods[1]);
		buyInfo.setProductName(goods[2]);
		buyInfo.setProductPrice(Double.parseDouble(goods[3]));
		// The original price is always the same as the price.
		buyInfo.setProductOrginalPrice(Double.parseDouble(goods[3]));
		buyInfo.setCount(1);
		buyInfo.setPayDescription(goods[4]);
		PayService.buyInfo = buyInfo;
		// The returned code only says whether the request started. The outcome arrives later in
		// finishPayProcess.
		int result = NdCommplatform.getInstance().ndUniPayAsyn(buyInfo, this,
				new NdMiscCallbackListener.OnPayProcessListener() {
					@Override
					public void finishPayProcess(int code) {
						Log.i(TAG, "GoldenMiner2 finishPayProcess " + code);
						if (code == NdErrorCode.ND_COM_PLATFORM_SUCCESS) {
							// The award is granted before the engine hears of the success.
							PayService.getPayAward(id);
							PayService.sendSuccess();
						} else if (code == NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_REQUEST_SUBMITTED
								|| code == NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_ASYN_SMS_SENT) {
							// The engine keeps the serial and later asks for it with checkTempPayId.
							PayService.addcheckTempPayId(buyInfo.getSerial(), id);
						} else {
							PayService.sendFail();
						}
					}
				});
		// A request that failed to start never reaches the callback, so the failure is sent here.
		if (result != NdErrorCode.ND_COM_PLATFORM_SUCCESS) {
			PayService.sendFail();
		}
	}

	private void resumeFromBackground() {
		NdCommplatform.getInstance().ndPause(new NdPageCallbackListener.OnPauseCompleteListener(this) {
			@Override
			public void onComplete() {
				// Cleared only once the pause page is done, so the engine keeps seeing a pending
				// resume until then.
				PayService.isResume = false;
				PayService.finshResumeFromBackGroud();
				PayService.resumeSound();
			}
		});
	}

	private void exit() {
		NdCommplatform.getInstance().ndExit(new NdPageCallbackListener.OnExitCompleteListener(this) {
			@Override
			public void onComplete() {
				PayService.sendOnConfirmExit();
				finish();
			}
		});
	}

	private void checkNextTempPayId() {
		// One id per message, taken off the queue before the check. An empty queue does nothing.
		final String id = PayService.ndCheckTempPayIds.poll();
		if (id == null) {
			return;
		}
		NdCommplatform.getInstance().ndCheckPaySuccess(id, this, new NdCallbackListener<Boolean>() {
			@Override
			public void callback(int code, Boolean paid) {
				// Reports 1 only for a success code with paid exactly TRUE. A null or false paid
				// gives 0.
				PayService.checkTempPayIdResult(id,
						code == NdErrorCode.ND_COM_PLATFORM_SUCCESS && Boolean.TRUE.equals(paid) ? 1 : 0);
			}
		});
	}

	private void showBar(boolean show) {
		// Created on the first request at the top right, then reused. onDestroy recycles it.
		if (toolBar == null) {
			toolBar = NdToolBar.create(this, NdToolBarPlace.NdToolBarTopRight);
		}
		if (show) {
			toolBar.show();
		} else {
			toolBar.hide();
		}
	}

	/**
	 * 显示该计费点的提示文字
	 */
	private void setWords(int id) {
		String[] goods = goods(id);
		if (goods != null) {
			// The tip is also kept in PayService. An unknown id shows nothing and leaves the old
			// tip.
			PayService.tip = goods[4];
			Toast.makeText(this, PayService.tip, Toast.LENGTH_SHORT).show();
		}
	}
}
