/*
 * Serves as the single entry point through which the platform's public calls reach
 * `ChannelManager` for network work and `BundleStore`/`ContentType*` for screens. It also chains
 * the multi-step login, purchase, version-check, icon-cache and unfinished-order flows. A flow
 * usually starts with a server query, and its listener picks the next request, dialog or screen.
 * The last step reports to the caller's `NdCallbackListener` or to the static process listeners in
 * `NdMiscCallbackListener`. Before a login or payment screen opens, `PendingResults` slot 1
 * (login) or slot 2 (pay) is preset with a default result code. `initApp` must run first so that
 * `appContext` exists for the notification service and the app name.
 */
package com.nd.commplatform.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Xml;
import android.view.KeyEvent;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdErrorCode;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdOmissiveOrderCallbackListener;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.entry.FeedbackMenuList;
import com.nd.commplatform.entry.NdAchieveUnlockInfo;
import com.nd.commplatform.entry.NdAppAchieveInfo;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdAppPromotion;
import com.nd.commplatform.entry.NdAppPromotionAward;
import com.nd.commplatform.entry.NdBaseProductInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdCateInfo;
import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.entry.NdMyUserInfo;
import com.nd.commplatform.entry.NdMyUserInfoDetail;
import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdPayResultInfo;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdProductOwnershipInfo;
import com.nd.commplatform.entry.NdProductUseResult;
import com.nd.commplatform.entry.NdPurchasedProductInfo;
import com.nd.commplatform.entry.NdRankInfo;
import com.nd.commplatform.entry.NdRankPageList;
import com.nd.commplatform.entry.NdReqPurchaseResultInfo;
import com.nd.commplatform.entry.NdSetEnum;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.entry.NdUploadRankInfo;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.entry.NdUserRankInfo;
import com.nd.commplatform.entry.NdVirtualCurrency;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.entry.NdVirtualPayResult;
import com.nd.commplatform.entry.OrderStatusInfo;
import com.nd.commplatform.gc.activity.ForumActivity;
import com.nd.commplatform.service.NdNewMessageNotification;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Process-wide singleton. Most `open*` and query methods return an int synchronously: 0 when the
 * work was started, or an `NdErrorCode` when it was refused. The real outcome arrives later
 * through the listener passed in.
 */
public class MessageManager {
	/**
	 * Created lazily by `getInstance` and never cleared, so `destroy` leaves the same object in
	 * place for later calls.
	 */
	private static MessageManager		instance		= null;

	/**
	 * Application context kept by a successful `initApp` and set to null by `destroy`. While it is
	 * null, `startMessageService` and `stopMessageService` do nothing and `getAppName` returns
	 * null.
	 */
	private Context						appContext;

	/**
	 * At most one poller exists at a time. `startMessagePolling` cancels the old one before making
	 * a new one, and `destroy` cancels it.
	 */
	private MessagePoller				messagePoller;

	/**
	 * Only stored and read back through its setter and getter. Nothing else in this class reads
	 * it.
	 */
	private boolean						restartWhenSwitchAccount;

	/**
	 * Private so that callers go through `getInstance`.
	 */
	private MessageManager() {

	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static MessageManager getInstance() {
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}

	/**
	 * Returns the cache path for an icon only when a usable file is already on disk; otherwise it
	 * returns null. For example, id "42", dimension 2 and checksum "abc" give `<external
	 * root>/ndcommplatform/icon/portrait/42_2_abc`. That path is returned only if storage is
	 * mounted and the path is a non-empty regular file.
	 */
	public static String getValidIconPath(String id, int dimension,
			String checkSum) {
		String portraitPath = getIconFilePath(id, dimension, checkSum);
		if (!isIconFileValid(portraitPath)) {
			return null;
		}
		return portraitPath;
	}

	/**
	 * Asks the server about `uin`'s online state and ends the login attempt from the answer. Code
	 * 0 records the stored login as active and finishes the login process with 0. Any other code
	 * clears the stored login and opens the account login screen.
	 */
	private void checkOnlineStatus(final int uin, final Context context,
			final boolean logoutFirst) {
		NdCallbackListener callbackListener = new NdCallbackListener() {

			public void callback(int responseCode, Object data) {
				// Slot 1 is marked done in both outcomes. The failure branch then sets slot 1 to
				// the cancel code before the login screen opens, so that screen starts from a
				// cancel default.
				PendingResults.markDone(1);
				if (responseCode == 0) {
					LoginHelper.markLoggedIn(context);
					NdMiscCallbackListener.finishLoginProcess(context,
							responseCode);
				} else {
					PendingResults.setResult(1, NdErrorCode.ND_COM_PLATFORM_ERROR_CANCEL);
					LoginHelper.clearLogin(context);
					BundleStore.startLoginWithAccount(context, logoutFirst, "");
				}
			}

		};
		ChannelManager.getInstance().queryOnlineStatus(uin, context,
				callbackListener);
	}

	/**
	 * Fallback login path. It first wipes pending results and SDK state, then requests a temporary
	 * token, then lists the accounts known on this device. A failure at either network step ends
	 * the login process with that step's code.
	 */
	private void restartLogin(final Context context, final boolean logoutFirst) {
		PendingResults.clear();
		ChannelManager.getInstance().resetSdk();
		// The cancel code is preset after `clear` and `resetSdk`, so the wipe does not erase it.
		PendingResults.setResult(1, NdErrorCode.ND_COM_PLATFORM_ERROR_CANCEL);

		NdCallbackListener callbackListener = new NdCallbackListener() {

			public void callback(int responseCode, Object data) {
				if (responseCode == 0) {
					NdCallbackListener listener = new NdCallbackListener<ArrayList<String>>() {

						public void callback(int responseCode,
								ArrayList<String> data) {
							if (responseCode == 0) {
								// A null or empty account list is handled the same way: it goes to
								// the online-status check for the stored id instead of the login
								// screen.
								if ((data != null) && (data.size() > 0)) {
									BundleStore.startLoginWithAccount(context,
											logoutFirst, "");
								} else {
									checkOnlineStatus(LoginHelper
											.getStoredId(context), context,
											logoutFirst);
								}
							} else {
								NdMiscCallbackListener.finishLoginProcess(
										context, responseCode);
							}
						}

					};

					ChannelManager.getInstance().getDeviceAccounts(context,
							listener);
				} else {
					NdMiscCallbackListener.finishLoginProcess(context,
							responseCode);
				}
			}

		};

		ChannelManager.getInstance()
				.requestTempToken(context, callbackListener);
	}

	/**
	 * Shows the update prompt that matches `info.getUpdateType()`. Type 1 is forced, with only an
	 * update button. Type 2 is optional, with update and cancel. Any other type reports
	 * `UPDATESTATUS_NONE` without a dialog. The listener always gets response code 0; the outcome
	 * is in the status value.
	 */
	private void showUpdateDialog(final NdNewAppVersionInfo info,
			final Context context,
			final NdCallbackListener<Integer> listener) {
		final String newVersion = info.getNewVersion();
		final String fullSize = DeviceUtil.formatSize(info.getSoftSize());
		// A missing smart-update record counts as a 0-byte patch. Any positive patch size replaces
		// the full size in the message text.
		final int smartPatchSize = (info.getSmartUpdateInfo() == null) ? 0
				: info.getSmartUpdateInfo().getUpdateSize();
		if (info.getUpdateType() == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(ResourceIds.StringIds.forceUpdateTitle);

			// Off Wi-Fi a large download gets the mobile-data variant of the message.
			int messageId = DeviceUtil.isWifi(context)
					|| !DeviceUtil.isLarge(info.getSoftSize())
					&& !DeviceUtil.isLarge(smartPatchSize) ? (info
					.getSoftSize() < 0 ? ResourceIds.StringIds.forceUpdateMessageNoSize
					: ResourceIds.StringIds.forceUpdateMessage) : (info
					.getSoftSize() < 0 ? ResourceIds.StringIds.forceUpdateMobileMessageNoSize
					: ResourceIds.StringIds.forceUpdateMobileMessage);
			// The message id chosen just above reads as `isWifi || (!isLarge(full) &&
			// !isLarge(patch))` because `&&` binds tighter than `||`. So off Wi-Fi, either size
			// being large selects the mobile-data text. A negative soft size selects the variant
			// without a size.
			String updateString = context.getString(messageId);
			// The format arguments must match the chosen string. A negative size formats only the
			// version. Otherwise it formats the version plus a size. For example, a full size of
			// 5,000,000 with a patch of 800,000 shows the formatted 800,000.
			String messageString = (info.getSoftSize() < 0) ? String.format(
					updateString, newVersion) : String.format(updateString,
					newVersion, (smartPatchSize > 0) ? DeviceUtil
							.formatSize(smartPatchSize) : fullSize);
			builder.setMessage(Html.fromHtml(messageString));

			builder.setPositiveButton(ResourceIds.StringIds.updateNow,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The download is started before the listener is told, so the listener
							// sees `FORCES_LOADING` after the update is already under way.
							AppUpdater.startUpdate(info, context);
							listener.callback(0, NdCommplatform.UPDATESTATUS_FORCES_LOADING);
						}
					});

			// Consuming BACK here, together with no negative button and no outside-touch cancel,
			// leaves "update now" as the only way to close the forced dialog.
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					boolean handled = false;
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						handled = true;
						break;
					}
					return handled;
				}
			});

			AlertDialog dialog = builder.show();
			// Outside-touch cancelling is turned off on the shown dialog instance, not on the
			// builder, which is why it follows `show()`.
			dialog.setCanceledOnTouchOutside(false);
		} else if (info.getUpdateType() == 2) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(ResourceIds.StringIds.optionalUpdateTitle);

			// Same message selection as the forced branch, using the optional-update strings.
			int messageId = DeviceUtil.isWifi(context)
					|| !DeviceUtil.isLarge(info.getSoftSize())
					&& !DeviceUtil.isLarge(smartPatchSize) ? (info
					.getSoftSize() < 0 ? ResourceIds.StringIds.optionalUpdateMessageNoSize
					: ResourceIds.StringIds.optionalUpdateMessage) : (info
					.getSoftSize() < 0 ? ResourceIds.StringIds.optionalUpdateMobileMessageNoSize
					: ResourceIds.StringIds.optionalUpdateMobileMessage);
			String updateString = context.getString(messageId);
			String messageString = (info.getSoftSize() < 0) ? String.format(
					updateString, newVersion) : String.format(updateString,
					newVersion, (smartPatchSize > 0) ? DeviceUtil
							.formatSize(smartPatchSize) : fullSize);
			builder.setMessage(Html.fromHtml(messageString));

			builder.setPositiveButton(ResourceIds.StringIds.updateNow,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							AppUpdater.startUpdate(info, context);
							listener.callback(0, NdCommplatform.UPDATESTATUS_RECOMMEND_LOADING);
						}
					});
			// The cancel button and the dialog's cancel event (for example the BACK key) both
			// report `UPDATESTATUS_CANCEL_UPDATE`, so the listener hears once whichever way the
			// dialog is dismissed.
			builder.setNegativeButton(ResourceIds.StringIds.cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							listener.callback(0, NdCommplatform.UPDATESTATUS_CANCEL_UPDATE);
						}
					});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					listener.callback(0, NdCommplatform.UPDATESTATUS_CANCEL_UPDATE);
				}
			});

			AlertDialog dialog = builder.show();
			dialog.setCanceledOnTouchOutside(false);
		} else {
			listener.callback(0, NdCommplatform.UPDATESTATUS_NONE);
		}
	}

	/**
	 * Stores the balance, sets the pay listener and opens the payment control center. The stage is
	 * chosen by comparing `AccountState.balance`, parsed as a double, with price × count. For
	 * example, balance "5.0" with price 2 and count 3 gives 5 < 6. That picks stage 1114; every
	 * other case, including a null balance string, opens stage 1202.
	 */
	private void startPayActivity(NdVirtualCurrencyBalance balance,
			NdBuyInfo mProdInfo, Context context,
			NdMiscCallbackListener.OnPayProcessListener listener,
			boolean autoBuy) {
		VirtualCurrencyManager manager = VirtualCurrencyManager.getInstance();
		manager.setPaymentSupported(ChannelManager.getInstance()
				.isPaymentSupported());
		manager.setBalanceInfo(balance);

		NdMiscCallbackListener.setOnPayProcessListener(listener);

		// `FLAG_ACTIVITY_NEW_TASK` is required because the activity is started from the
		// application context rather than from an Activity.
		Intent in = new Intent(context.getApplicationContext(), SNSControlCenterActivity.class);
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		in.putExtra("productInfo", mProdInfo);

		in.putExtra("nd_cooOrderSerial", mProdInfo.getSerial());
		// Any order state `ChannelManager` holds for this serial is dropped before the control
		// center opens for that serial.
		ChannelManager.getInstance().removeOrderState(mProdInfo.getSerial());

		if ((AccountState.balance != null)
				&& (mProdInfo != null)
				&& (mProdInfo.getProductPrice() != 0)
				&& (mProdInfo.getCount() != 0)
				&& (Double.parseDouble(AccountState.balance) < mProdInfo
						.getProductPrice()
						* mProdInfo.getCount())) {
			if (autoBuy) {
				in.putExtra("SNSBalanceNoEnoughView_payAfterRecharge", true);
			} else {
				// Without `autoBuy`, the short-balance path presets slot 2 to `PAY_FAILURE`. With
				// `autoBuy`, slot 2 is not touched here, and the pay-after-recharge extra is set
				// instead.
				PendingResults.setResult(2, NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_FAILURE);
				in.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
			}

			// The pending value -3 is set only on the short-balance path, before the control
			// center starts.
			PayAfterRechargeState.setPendingResult(-3);

			BundleStore.startControlCenterForResult(context, in, -1, 1114);
		} else {
			PendingResults.setResult(2, NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_CANCEL);
			in.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");

			BundleStore.startControlCenterForResult(context, in, -1, 1202);
		}
	}

	/**
	 * Writes `bitmap` as a PNG to `filePath` and reports whether the write completed. A null or
	 * empty path, a null bitmap or unmounted storage returns false before any I/O. Any exception
	 * from compress, delete, create or write is swallowed and also returns false.
	 */
	private static boolean saveBitmapToFile(String filePath, Bitmap bitmap) {
		boolean bSuccess = false;
		if ((filePath == null) || (filePath.length() == 0) || (bitmap == null)
				|| !isExternalStorageMounted())
			return bSuccess;

		try {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 has no effect on the output. The whole
			// image is encoded in memory before the file is touched.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			File file = new File(filePath);
			// An existing file is deleted first so that `createNewFile` makes a fresh file. No
			// parent directories are created here, so the portrait directory must already exist or
			// the write fails and false is returned.
			if (file.exists()) {
				file.delete();
			}

			file.createNewFile();
			// Try-with-resources closes the stream even when `write` throws. `bSuccess` is set
			// only after a full write.
			try (FileOutputStream fos = new FileOutputStream(file)) {
				fos.write(outStream.toByteArray());
			}
			bSuccess = true;
		} catch (Exception e) {
		}
		return bSuccess;
	}

	/**
	 * Cache key in the form `id_dimension_checksum`; for example ("42", 2, "abc") gives
	 * "42_2_abc". `getSmallIconKey` and `getLargeIconKey` use the same shape with dimensions 1 and
	 * 2.
	 */
	private static String buildIconKey(String id, int dimension, String checkSum) {
		return id + "_" + dimension + "_" + checkSum;
	}

	/**
	 * Pays for a product with the custom virtual currency in a single `virtualPay` request. Code 0
	 * with a non-null result whose error code is 0 counts as success, shows `paySuccess` and
	 * reports it. Other results are reported only while the listener is null or not destroyed.
	 * Error 11 opens the insufficient-balance dialog. A result with an error description toasts
	 * that text. Anything else toasts `payFailed`.
	 */
	private void payWithCustomCurrency(final int payAfterRechargePaySerial,
			final NdBaseProductInfo mProdInfo, final int count,
			final Context context,
			final NdCallbackListener<NdVirtualPayResult> listener) {
		NdCallbackListener callbackListener = new NdCallbackListener<NdVirtualPayResult>() {
			public void callback(int responseCode, final NdVirtualPayResult data) {
				if ((responseCode == 0) && (data != null)
						&& (data.getErrorCode() == 0)) {
					deliverPayResult(context, listener, responseCode, data,
							ResourceIds.StringIds.paySuccess, false);
				} else if ((listener == null) || !listener.isDestroy()) {
					if ((responseCode == 0)
							&& (data != null)
							&& (data.getErrorCode() == 11)) {
						// Only code 0 together with the result's error code 11 reaches this
						// dialog. A transport failure with the same data falls to the failure
						// branches below.
						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setTitle(ResourceIds.StringIds.balanceNotEnoughTitle);
						builder.setMessage(ResourceIds.StringIds.balanceNotEnoughMessage);
						builder.setPositiveButton(ResourceIds.StringIds.recharge,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Recharge button handling. Any pending result tied to
										// `listener` is cleared, and slot 2 is set to
										// `EXIT_FROM_RECHARGE`. A non-negative
										// `payAfterRechargePaySerial` starts pay-after-recharge
										// with no buy info and pushes stage 1121 onto the current
										// bundle stack. A negative one opens a new control center
										// at 1121.
										PendingResults.clearFor(listener);
										PendingResults.setResult(2, NdErrorCode.ND_COM_PLATFORM_ERROR_EXIT_FROM_RECHARGE);
										if (payAfterRechargePaySerial >= 0) {
											PayAfterRechargeState
													.startPayAfterRecharge(
															payAfterRechargePaySerial,
															null);

											Intent intent = BundleStore
													.getIntent();
											// `getIntent` can return null, so the extra is removed
											// only when an intent is present.
											if (intent != null)
												intent
														.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
											BundleStore.pushItem(1121, null);
										} else {
											BundleStore
													.startControlCenterAt(
															context,
															-1,
															1121,
															null);
										}
									}
								});
						builder.setNegativeButton(ResourceIds.StringIds.cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Declining and cancelling the dialog both report
										// `PAY_CANCEL` with the server data. A string id of 0
										// means no toast is shown.
										deliverPayResult(
												context,
												listener,
												NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_CANCEL,
												data, 0, false);
									}
								});
						builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								deliverPayResult(
										context,
										listener,
										NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_CANCEL,
										data, 0, false);
							}
						});
						AlertDialog dialog = builder.show();
						dialog.setCanceledOnTouchOutside(false);
					} else if ((data != null)
							&& !TextUtils.isEmpty(data.getErrDesc())) {
						// The server's own description is shown, so the failure is delivered with
						// a string id of 0 to avoid a second toast.
						ToastUtil
								.showMessage(context, data.getErrDesc());
						deliverPayResult(context, listener,
								NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_FAILURE, data, 0,
								false);
					} else {
						deliverPayResult(context, listener,
								NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_FAILURE, data,
								ResourceIds.StringIds.payFailed, false);
					}
				}
			}
		};

		ChannelManager.getInstance().virtualPay(mProdInfo.getProductId(),
				count, mProdInfo.getDesc(), context,
				callbackListener);
	}

	/**
	 * Final step of the pay flows. It shows at most one toast, then calls the listener only if the
	 * listener is non-null and not destroyed. Only a positive `warnStringResId` shows a toast.
	 * With `showError` set, the value goes to `ToastUtil.showError`, and `buyNow` passes a
	 * response code there rather than a string id.
	 */
	private static void deliverPayResult(Context context,
			NdCallbackListener<NdVirtualPayResult> listener, int responseCode,
			NdVirtualPayResult data, int warnStringResId, boolean showError) {
		if (warnStringResId > 0) {
			if (showError) {
				ToastUtil.showError(listener, context, warnStringResId);
			} else {
				ToastUtil.showMessageById(context, warnStringResId);
			}
		}
		if ((listener != null) && !listener.isDestroy())
			listener.callback(responseCode, data);
	}

	/**
	 * Starts an automatic login and returns `ChannelManager.autoLogin`'s boolean; callers treat
	 * false as "fall back to `restartLogin`". On code 0, slot 1 is set to 0 and the rest of the
	 * success handling is passed to `SessionHelper`. A wrong-password or invalid-token code wipes
	 * credentials and state and opens the login screen. Any other code ends the login process with
	 * that code.
	 */
	private boolean tryAutoLogin(final Context context,
			final boolean logoutFirst,
			final NdMiscCallbackListener.OnLoginProcessListener listener) {
		NdCallbackListener callbackListener = new NdCallbackListener() {

			public void callback(final int responseCode, Object data) {
				if (responseCode == 0) {
					PendingResults.setResult(1, 0);

					SessionHelper.SessionResult finishLogin = new SessionHelper.SessionResult() {
						public void run() {
							ToastUtil.showAutoLoginWelcome(context);
							startMessageService();
							PendingResults.markDone(1);
							NdMiscCallbackListener.finishLoginProcess(context,
									responseCode);
						}
					};
					// The welcome toast, the message service start, slot 1 completion and the
					// login-finish callback all run inside `SessionResult.run`, which is handed to
					// `SessionHelper.runAfterSession`, not directly in this callback.
					SessionHelper.runAfterSession(context, finishLogin);
				} else if ((responseCode == NdErrorCode.ND_COM_PLATFORM_ERROR_ACCOUNT_PASSWORD_ERROR)
						|| (responseCode == NdErrorCode.ND_COM_PLATFORM_ERROR_PARAMETER_TOKEN_INVALID)) {
					// Stored credentials are cleared before the SDK reset so the login screen
					// opened below does not reuse the rejected account data.
					ChannelManager.getInstance().clearCredentials(context,
							true);
					PendingResults.clear();
					ChannelManager.getInstance().resetSdk();
					PendingResults.setResult(1, NdErrorCode.ND_COM_PLATFORM_ERROR_CANCEL);
					BundleStore.startLoginWithAccount(context, logoutFirst, "");
				} else {
					NdMiscCallbackListener.finishLoginProcess(context,
							responseCode);
				}
			}

		};

		return ChannelManager.getInstance().autoLogin(context,
				callbackListener, listener);
	}

	/**
	 * Unmounted storage makes every path invalid without touching the file system. Otherwise the
	 * path must exist, be a regular file and be longer than 0 bytes.
	 */
	private static boolean isIconFileValid(String filePath) {
		boolean bValid = false;
		if (isExternalStorageMounted()) {
			File portraitFile = new File(filePath);
			if (portraitFile.exists() && portraitFile.isFile()
					&& (portraitFile.length() > 0))
				bValid = true;
		}
		return bValid;
	}

	/**
	 * Returns the cached default-portrait path for the requested size. A dimension of 1 or less
	 * uses the small key; anything larger uses the large key. If the cached file is missing, not a
	 * regular file or empty, the matching bundled drawable is decoded and written there first.
	 * Null is returned when that write fails.
	 */
	public static String getPortraitPath(Context context, int dimension) {
		String portraitPath = getPortraitFilePath((dimension <= 1) ? getSmallIconKey()
				: getLargeIconKey());
		File portraitFile = new File(portraitPath);
		if (!portraitFile.exists() || !portraitFile.isFile()
				|| (portraitFile.length() <= 0)) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// `inScaled = false` stops density scaling, so the saved file keeps the resource's own
			// pixel size on every screen density.
			opts.inScaled = false;
			Bitmap bitmap = null;
			if (dimension <= 1) {
				bitmap = BitmapFactory.decodeResource(context.getResources(),
						ResourceIds.DrawableIds.defaultPortraitSmall, opts);
			} else {
				bitmap = BitmapFactory.decodeResource(context.getResources(),
						ResourceIds.DrawableIds.defaultPortraitLarge, opts);
			}
			if (saveBitmapToFile(portraitPath, bitmap)) {
				return portraitPath;
			}
			return null;
		}
		return portraitPath;
	}

	/**
	 * Builds `<external root>/ndcommplatform/icon/portrait/<key>`. A null or empty external root
	 * is replaced by "/sdcard". An exception from `getExternalStorageDirectory` is swallowed,
	 * leaving `path` null when it is appended.
	 */
	private static String getPortraitFilePath(String portraitKey) {
		StringBuilder sb = new StringBuilder(100);

		String path = null;
		try {
			path = Environment.getExternalStorageDirectory().getPath();
			if ((path == null) || path.equals("")) {
				path = "/sdcard";
			}
		} catch (Exception e) {
		}
		return sb.append(path).append(File.separator)
				.append("ndcommplatform/icon/portrait").append(File.separator)
				.append(portraitKey).toString();
	}

	/**
	 * Joins `buildIconKey` and `getPortraitFilePath`, so cached icon files are named by id,
	 * dimension and checksum together; a new checksum gives a new file name.
	 */
	private static String getIconFilePath(String id, int dimension,
			String checkSum) {
		return getPortraitFilePath(buildIconKey(id, dimension, checkSum));
	}

	/**
	 * Non-custom currencies share the same order-then-pay flow, so this only forwards all
	 * arguments unchanged to `purchaseProduct`.
	 */
	private void payWithVirtualCurrency(int payAfterRechargePaySerial,
			NdBaseProductInfo mProdInfo, int count, Context context,
			NdCallbackListener<NdVirtualPayResult> listener) {
		purchaseProduct(payAfterRechargePaySerial, mProdInfo, count, context,
				listener);
	}

	/**
	 * Two-step order flow. First it fetches the product's server-side info. Then it requests a
	 * purchase, which returns an order serial. When the server allows the purchase, it builds an
	 * `NdBuyInfo` from the server's name and prices plus the caller's count, and opens the payment
	 * stage. Failures at either step report `REQUEST_SERIAL_FAIL`.
	 */
	private void purchaseProduct(final int payAfterRechargePaySerial,
			final NdBaseProductInfo mProdInfo, final int count,
			final Context context,
			final NdCallbackListener<NdVirtualPayResult> listener) {
		NdCallbackListener callbackListener = new NdCallbackListener<NdProductInfo>() {
			public void callback(int responseCode, final NdProductInfo data) {
				// A destroyed listener stops the flow here: neither the purchase request nor any
				// failure report happens after the product lookup.
				if ((listener == null) || !listener.isDestroy())
					if ((responseCode == 0)
							&& (data != null)) {
						NdCallbackListener purchaseListener = new NdCallbackListener<NdReqPurchaseResultInfo>() {
							public void callback(int purchaseCode,
									NdReqPurchaseResultInfo purchaseResult) {
								if ((purchaseCode == 0)
										&& (purchaseResult != null)
										&& (purchaseResult.getErrCode() == 0)
										&& purchaseResult.isCanBuy()) {
									NdBuyInfo info = new NdBuyInfo();
									info.setCount(count);
									info.setPayDescription(data
											.getDesc());
									info.setProductId(mProdInfo
											.getProductId());
									info.setProductName(data.getProductName());
									info
											.setProductOrginalPrice(data
													.getOrignPrice());
									info.setProductPrice(data
											.getSalePrice());
									info.setSerial(purchaseResult.getOrderSerial());

									int stage;
									// The balance was stored in `VirtualCurrencyManager` by
									// `buyNow` just before this flow began. For example, sale
									// price 3 × count 2 = 6 against balance 10 picks stage 1302.
									// Against balance 5 it sets pending -3 and picks stage 1114.
									if ((info.getProductPrice() * count) <= VirtualCurrencyManager
											.getInstance().getBalanceInfo()
											.getBalance()) {
										stage = 1302;
									} else {
										PayAfterRechargeState.setPendingResult(-3);
										stage = 1114;
									}

									// Results left for this listener are cleared, then slot 2 is
									// preset to `PAY_CANCEL` before the stage opens, whichever
									// route is taken below.
									PendingResults
											.clearFor(listener);
									PendingResults.setResult(2, NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_CANCEL);
									// A non-negative serial continues inside the current bundle
									// stack with the new `NdBuyInfo`. A negative serial opens a
									// new control center carrying the product, the serial and the
									// pay-after-recharge flag.
									if (payAfterRechargePaySerial >= 0) {
										PayAfterRechargeState
												.startPayAfterRecharge(
														payAfterRechargePaySerial,
														info);

										BundleStore.pushItem(stage, null);
									} else {
										Intent in = new Intent(
												context.getApplicationContext(),
												SNSControlCenterActivity.class);
										in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										in.putExtra("productInfo", info);

										in.putExtra("nd_cooOrderSerial", info
												.getSerial());
										in
												.putExtra(
														"SNSBalanceNoEnoughView_payAfterRecharge",
														true);

										BundleStore
												.startControlCenterForResult(
														context, in, -1, stage);
									}
								} else if ((purchaseResult != null)
										&& !TextUtils
												.isEmpty(purchaseResult.getErrDesc())) {
									// The server's description is toasted, so `deliverPayResult`
									// gets a string id of 0 and adds no toast of its own.
									ToastUtil.showMessage(context,
											purchaseResult.getErrDesc());

									deliverPayResult(context, listener,
											NdErrorCode.ND_COM_PLATFORM_ERROR_REQUEST_SERIAL_FAIL,
											null, 0, false);
								} else {
									deliverPayResult(context, listener,
											NdErrorCode.ND_COM_PLATFORM_ERROR_REQUEST_SERIAL_FAIL,
											null, ResourceIds.StringIds.orderFailed, false);
								}
							}
						};

						ChannelManager.getInstance().purchaseProduct(
								ChannelManager.getInstance().getAppId(),
								mProdInfo.getProductId(),
								count, null, context,
								purchaseListener);
					} else {
						// Reached when the product lookup fails or returns null, while the
						// listener is still live.
						deliverPayResult(context, listener,
								NdErrorCode.ND_COM_PLATFORM_ERROR_REQUEST_SERIAL_FAIL, null,
								ResourceIds.StringIds.orderFailed, false);
					}
			}
		};

		ChannelManager.getInstance().getProductInfo(context,
				mProdInfo.getProductId(), callbackListener);
	}

	/**
	 * Loads debug URLs. `DebugConfigLoader` is reset and loaded first. Unless `ChannelManager`
	 * reports external debug URLs, a `debugUrl.xml` in the app's files directory is then read, but
	 * only while external storage is mounted. A parse error is printed and leaves whatever `load`
	 * set up.
	 */
	private void initDebugUrls(Context context) {
		DebugConfigLoader.reset();
		DebugConfigLoader.load(context);
		if (!ChannelManager.getInstance().isDebugUrlExternal()
				&& Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
			StringBuilder sb = new StringBuilder(context.getFilesDir().getPath());
			sb.append(File.separator).append("debugUrl.xml");
			File file = new File(sb.toString());
			if (file.exists()) {
				try (FileInputStream fis = new FileInputStream(file)) {
					XmlPullParser xmlPullParser = Xml.newPullParser();
					xmlPullParser.setInput(fis, "UTF-8");
					int eventType = xmlPullParser.getEventType();
					while (eventType != XmlPullParser.END_DOCUMENT) {
						switch (eventType) {
						case XmlPullParser.START_TAG:
							// Tag names match case-insensitively. `nextText` reads the element's
							// text, and each `break` skips the remaining name checks for that tag.
							if (xmlPullParser.getName().equalsIgnoreCase(
									"ActAppCenterUrl")) {
								PlatformState.appCenterUrl = xmlPullParser
										.nextText();
								break;
							}
							if (xmlPullParser.getName().equalsIgnoreCase(
									"ActSecretSetUrl")) {
								PlatformState.secretSetUrl = xmlPullParser
										.nextText();
								break;
							}
							if (xmlPullParser.getName().equalsIgnoreCase(
									"ActSecretFindUrl")) {
								PlatformState.secretFindUrl = xmlPullParser
										.nextText();
							}
							break;
						default:
							break;
						}
						eventType = xmlPullParser.next();
					}
					// Reached only after the parser hits `END_DOCUMENT` with no exception, so a
					// partly read file never marks the loader as loaded.
					DebugConfigLoader.reset();
					DebugConfigLoader.setLoaded(true);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Only the exact `MEDIA_MOUNTED` state counts. A read-only mount reports a different state, so
	 * it counts as unmounted.
	 */
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Fixed cache key for the small default portrait. Its checksum part is the all-f value that
	 * `loadIconPath` and `loadIcon` treat as "use the bundled default".
	 */
	private static String getSmallIconKey() {
		return "eeeeeeee_1_ffffffffffffffffffffffffffffffff";
	}

	/**
	 * Large counterpart of `getSmallIconKey`, differing only in the dimension field (2).
	 */
	private static String getLargeIconKey() {
		return "eeeeeeee_2_ffffffffffffffffffffffffffffffff";
	}

	/**
	 * `orientation` is ignored and 0 is always returned. Opening is left to `ContentType4` with
	 * the given `appId`.
	 */
	public int openAppCenter(int orientation, Context context, int appId) {
		ContentType4.open(context, appId);
		return 0;
	}

	/**
	 * Debug URLs and resource ids are set up whenever a context is present, even if validation
	 * below then fails. A null `info`, a null context, an `appId` of 0 or a null `appKey` returns
	 * `ND_COM_PLATFORM_ERROR_PARAM` and stores nothing. On success, the id and key go to
	 * `ChannelManager`, stored credentials are cleared, and the application context (not the
	 * caller's context) is kept.
	 */
	public int initApp(int orientation, NdAppInfo info) {
		if ((info != null) && (info.ctx != null)) {
			initDebugUrls(info.ctx);
			ResourceIds.init(info.ctx);
		}
		int ret = 0;
		if ((info == null) || (info.ctx == null) || (info.appId == 0)
				|| (info.appKey == null)) {
			ret = NdErrorCode.ND_COM_PLATFORM_ERROR_PARAM;
		} else {
			ChannelManager.getInstance().setAppId(info.appId);
			ChannelManager.getInstance().setAppKey(info.appKey);
			ChannelManager.getInstance().clearCredentialsOnly(info.ctx);
			appContext = info.ctx.getApplicationContext();
		}

		return ret;
	}

	/**
	 * Returns `HAS_NOT_LOGIN` without opening anything while logged out; otherwise it opens the
	 * screen and returns 0. `flag` and `functionName` are not used.
	 */
	public int openRecharge(int flag, String functionName, Context context) {
		int ret = 0;
		if (!isLoggedIn()) {
			ret = NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
		} else {
			ContentType1114.open(context);
		}

		return ret;
	}

	public int requestWithParams(int flag, HashMap<String, String> params,
			Context context, NdCallbackListener listener) {
		return ChannelManager.getInstance().requestWithParams(flag, params,
				context, listener);
	}

	/**
	 * Follows the same login gate as `openRecharge`, then opens the control center at (2, 3).
	 */
	public int openSysMessage(Context context) {
		int ret = 0;
		if (!isLoggedIn()) {
			ret = NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
		} else {
			BundleStore.startControlCenterAt(context, 2, 3, null);
		}

		return ret;
	}

	public int openAchievements(Context context, int type) {
		int ret = 0;
		if (!isLoggedIn()) {
			ret = NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
		} else {
			ContentType106.open(context, getLoginUin(), getAppId());
		}

		return ret;
	}

	/**
	 * A null listener keeps whatever login listener was registered before. Slot 1 is preset to the
	 * cancel code, and 0 is returned regardless of login state.
	 */
	public int openAccountManage(final Context context,
			final NdMiscCallbackListener.OnLoginProcessListener listener) {
		if (listener != null) {
			NdMiscCallbackListener.setOnLoginProcessListener(listener);
		}
		PendingResults.setResult(1, NdErrorCode.ND_COM_PLATFORM_ERROR_CANCEL);
		BundleStore.startControlCenterAt(context, -1, 1015, null);

		return 0;
	}

	/**
	 * Checks run in order: login, then a null `uin`, then the current user (compared ignoring
	 * case), which goes to the main platform page. After that, `uin` values without a
	 * `ChannelManager` cache entry open `ContentType3009`, and cached ones open `ContentType202`.
	 */
	public int openUserSpace(Context context, String uin) {
		int ret = 0;
		if (!isLoggedIn()) {
			ret = NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
		} else if (uin == null) {
			ret = NdErrorCode.ND_COM_PLATFORM_ERROR_PARAM;
		} else if (ChannelManager.getInstance().getUin()
				.equalsIgnoreCase(uin)) {
			openPlatform(0, context);
		} else if (!ChannelManager.getInstance().hasCacheEntry(uin)) {
			ContentType3009.open(uin, context);
		} else {
			ContentType202.open(uin, context);
		}
		return ret;
	}

	/**
	 * A null `leaderBoardId` opens the leaderboard list for this app; any other id opens that one
	 * board for the logged-in user.
	 */
	public int openLeaderboard(Context context, String leaderBoardId, int type) {
		int ret = 0;
		if (!isLoggedIn()) {
			ret = NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
		} else if (leaderBoardId == null) {
			ContentType108.open(context, getLoginUin(), getAppId());
		} else {
			ContentType109.open(context, leaderBoardId, getLoginUin());
		}
		return ret;
	}

	/**
	 * Returns -1 unless the status is `GuestLogin`, checked before the listener is registered, so
	 * a refused call leaves the existing listener in place.
	 */
	public int registerGuest(Context context, String tips,
			final NdMiscCallbackListener.OnLoginProcessListener listener) {
		NdLoginStatus status = getLoginStatus();
		if (status != NdLoginStatus.GuestLogin)
			return -1;
		if (listener != null) {
			NdMiscCallbackListener.setOnLoginProcessListener(listener);
		}
		PendingResults.setResult(1, NdErrorCode.ND_COM_PLATFORM_ERROR_CANCEL);
		ContentType1014.open(context, tips, false);
		return 0;
	}

	public int getAchievePage(Context context, String uin,
			NdPagination pagination,
			NdCallbackListener<NdPageList<NdAppAchieveInfo>> listener) {
		int ret = 0;
		if (!isLoggedIn()) {
			ret = NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
		} else {
			ChannelManager.getInstance().queryAppAchievements(pagination,
					getAppId(), uin, context, listener);
		}
		return ret;
	}

	public int getUserRankPage(Context context, String uin,
			String leaderBoardId, int ableType, int cycle,
			NdPagination pagination,
			NdCallbackListener<NdRankPageList<NdUserRankInfo>> listener) {
		int ret = 0;
		if (!isLoggedIn()) {
			ret = NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
		} else {
			ChannelManager.getInstance().queryUserRanks(pagination,
					leaderBoardId, uin, cycle, ableType, context, listener);
		}
		return ret;
	}

	/**
	 * Uses the `autoBuy = true` path with no pay listener.
	 */
	public int buyProduct(NdBuyInfo mProdInfo, Context context) {
		return buyProductInternal(mProdInfo, context, null, true);
	}

	/**
	 * Uses the `autoBuy = false` path with the caller's pay listener.
	 */
	public int buyProductWithListener(NdBuyInfo mProdInfo, Context context,
			NdMiscCallbackListener.OnPayProcessListener listener) {
		return buyProductInternal(mProdInfo, context, listener, false);
	}

	/**
	 * Validates the order, then fetches the balance and opens the payment control center from the
	 * balance callback. The int result reflects only validation. 0 means the balance request was
	 * sent, and `ND_COM_PLATFORM_ERROR_PARAM` means a null order or failed checks.
	 */
	public int buyProductInternal(final NdBuyInfo mProdInfo,
			final Context context,
			final NdMiscCallbackListener.OnPayProcessListener listener,
			final boolean autoBuy) {
		int ret = NdErrorCode.ND_COM_PLATFORM_ERROR_PARAM;
		if (mProdInfo != null) {
			double price = mProdInfo.getProductPrice();
			// An original price of 0 is replaced with the sale price on the caller's object, so
			// callers that omit it still pass the check below.
			if (mProdInfo.getProductOrginalPrice() == 0)
				mProdInfo.setProductOrginalPrice(price);
			double orignPrice = mProdInfo.getProductOrginalPrice();
			int amount = mProdInfo.getCount();
			// Rejects a price or original price under 0.01, a count under 1, or a total above
			// 1,000,000. For example, price 10 × count 200,000 = 2,000,000 is refused.
			if (!(price < 0.01F) && !(orignPrice < 0.01F) && (amount >= 1)
					&& !(price * amount > 1000000)) {
				NdCallbackListener balanceListener = new NdCallbackListener<Double>() {
					public void callback(int responseCode, Double data) {
						if ((responseCode == 0)
								&& (data != null)) {
							VirtualCurrencyManager.getInstance().setBalanceValue(data);

							NdMiscCallbackListener
									.setOnPayProcessListener(listener);

							Intent in = new Intent(context.getApplicationContext(),
									SNSControlCenterActivity.class);
							in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							in.putExtra("productInfo", mProdInfo);

							in.putExtra("nd_cooOrderSerial", mProdInfo
									.getSerial());
							ChannelManager.getInstance().removeOrderState(
									mProdInfo.getSerial());

							// Compare in cents to avoid floating point rounding.
							long virtualCents = (long) (data * 100);
							// Both sides are truncated to whole cents by the long cast. For
							// example, balance 5.5 gives 550 and price 2 × count 3 gives 600, so
							// `notEnough` is true.
							long productCents = (long) (mProdInfo
									.getProductPrice()
									* mProdInfo.getCount() * 100);
							boolean notEnough = virtualCents < productCents;
							// A null `AccountState.balance` or an affordable total opens stage
							// 1202. Only a non-null account balance together with a short virtual
							// balance reaches the 1114 branch.
							if ((AccountState.balance == null)
									|| (mProdInfo == null)
									|| (mProdInfo.getProductPrice() == 0)
									|| (mProdInfo.getCount() == 0)
									|| !notEnough) {
								PendingResults.setResult(2, NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_CANCEL);
								in
										.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
								BundleStore
										.startControlCenterForResult(context,
												in, -1, 1202);
							} else {
								// Both branches preset slot 2 to `PAY_CANCEL`. They differ only in
								// whether the pay-after-recharge extra is set.
								if (autoBuy) {
									PendingResults.setResult(2, NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_CANCEL);
									in
											.putExtra(
													"SNSBalanceNoEnoughView_payAfterRecharge",
													true);
								} else {
									PendingResults.setResult(2, NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_CANCEL);
									in
											.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
								}

								PayAfterRechargeState.setPendingResult(-3);

								BundleStore
										.startControlCenterForResult(context,
												in, -1, 1114);
							}
						} else if (listener != null) {
							listener.finishPayProcess(NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_FAILURE);
						} else {
							ToastUtil
									.showError(this, context, responseCode);
						}
					}
				};
				ChannelManager.getInstance().getBalance(context, balanceListener);
				ret = 0;
			}
		}

		return ret;
	}

	/**
	 * A null type opens the same page as `MORE`. An enum value with no branch opens nothing but
	 * still returns 0.
	 */
	public int openSetting(NdSetEnum type, Context context) {
		int ret = 0;
		if (!isLoggedIn()) {
			ret = NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
		} else {
			if ((type == null) || (type == NdSetEnum.MORE)) {
				ContentType5.open(context);
			} else if (type == NdSetEnum.PASS_MANAGE) {
				ContentType1102.open(context);
			} else if (type == NdSetEnum.RECHARGE) {
				ContentType1114.open(context);
			} else if (type == NdSetEnum.RECORDS) {
				ContentType1113.open(context);
			} else if (type == NdSetEnum.SET_PERMISSIONS) {
				ContentType1110.open(context);
			} else if (type == NdSetEnum.SET_PERSON_INFO) {
				ContentType1108.open(context);
			} else if (type == NdSetEnum.RECHARGE_RECORDS) {
				ContentType1112.open(context);
			} else if (type == NdSetEnum.CONSUME_RECORDS) {
				ContentType1107.open(context);
			}
		}

		return ret;
	}

	/**
	 * Refuses when logged out, when the serial is null or empty, or when there is no context. A
	 * negative coin count is clamped to 0, so -5 opens the screen with 0.
	 */
	public int openPayForCoin(String orderSerial, int coins,
			String description, Context context) {
		int ret = 0;
		if (!isLoggedIn()) {
			ret = NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
		} else if (TextUtils.isEmpty(orderSerial) || (context == null)) {
			ret = NdErrorCode.ND_COM_PLATFORM_ERROR_PARAM;
		} else {
			int amount = coins;
			if (amount < 0) {
				amount = 0;
			}

			ContentType1122.open(orderSerial, amount, description, context);
		}
		return ret;
	}

	public int openInviteFriend(String message, Context context) {
		int ret = 0;
		if (!isLoggedIn()) {
			ret = NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
		} else {
			ContentType3008.open(context, message, getAppId());
		}

		return ret;
	}

	public void setAppId(int appId) {
		ChannelManager.getInstance().setAppId(appId);
	}

	/**
	 * Slot results and the currency cache are cleared first. Stored credentials are cleared only
	 * when `resetAutoLoginConfig` equals `LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG`. A logged-in user
	 * gets a server logout whose result is ignored; otherwise only the local session is cleared.
	 * The notification service is stopped in every case.
	 */
	public void logout(int resetAutoLoginConfig, Context context) {
		PendingResults.clear();
		if (NdCommplatform.LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG == resetAutoLoginConfig) {
			ChannelManager.getInstance().clearCredentials(context, false);
		}

		VirtualCurrencyManager.getInstance().reset();
		if (isLoggedIn()) {
			ChannelManager.getInstance().logout(context,
					new NdCallbackListener() {
						public void callback(int code, Object data) {
						}
					});
		} else {
			ChannelManager.getInstance().clearSession();
		}

		stopMessageService();
	}

	public void getCategories(int appId, Context context,
			NdCallbackListener<List<NdCateInfo>> listener) {
		ChannelManager.getInstance().queryCategories(appId, context,
				listener);
	}

	/**
	 * Queries the virtual balance, stores it with the payment-support flag, then branches on
	 * currency type. `CUSTOM` goes to `virtualPay`; any other type goes to the product order flow.
	 * A destroyed listener stops everything. A failed query reports `QUERY_BALANCE_FAIL` and shows
	 * the raw response code as an error toast.
	 */
	public void buyNow(final int payAfterRechargePaySerial,
			final NdBaseProductInfo mProdInfo, final int count,
			final Context context,
			final NdCallbackListener<NdVirtualPayResult> listener) {
		NdCallbackListener callbackListener = new NdCallbackListener<NdVirtualCurrencyBalance>() {
			public void callback(final int responseCode,
					final NdVirtualCurrencyBalance balance) {
				if ((listener == null) || !listener.isDestroy()) {
					if ((responseCode == 0)
							&& (balance != null)) {
						VirtualCurrencyManager manager = VirtualCurrencyManager
								.getInstance();
						manager.setPaymentSupported(ChannelManager
								.getInstance().isPaymentSupported());
						manager.setBalanceInfo(balance);
						if (balance.getCurrency().getType() == NdVirtualCurrency.NdVirtualCurrencyType.CUSTOM) {
							payWithCustomCurrency(payAfterRechargePaySerial,
									mProdInfo, count, context, listener);
						} else {
							payWithVirtualCurrency(payAfterRechargePaySerial,
									mProdInfo, count, context, listener);
						}
					} else {
						deliverPayResult(context, listener,
								NdErrorCode.ND_COM_PLATFORM_ERROR_QUERY_BALANCE_FAIL, null,
								responseCode, true);
					}
				}
			}
		};
		ChannelManager.getInstance().queryVirtualBalance(context,
				callbackListener);
	}

	public void getPurchaseHistory(int appId, NdPagination pagination,
			Context context,
			NdCallbackListener<NdPageList<NdPurchasedProductInfo>> listener) {
		ChannelManager.getInstance().queryPurchasedProducts(appId,
				pagination, context, listener);
	}

	public void openVirtualShop(int appId, String cateId, int feeType, int packageId,
			Context context) {
		ContentType605.open(context, appId, cateId, feeType, packageId);
	}

	public void getProductList(int appId, String cateId, int feeType,
			int packageId, NdPagination pagination, Context context,
			NdCallbackListener<NdPageList<NdProductInfo>> listener) {
		ChannelManager.getInstance().queryProducts(appId, cateId, feeType,
				packageId, pagination, context, listener);
	}

	public void useProduct(int appId, String productId, int productCount,
			String desc, Context context,
			NdCallbackListener<NdProductUseResult> listener) {
		ChannelManager.getInstance().useProduct(appId, productId, productCount,
				desc, context, listener);
	}

	public void getProductOwnership(int appId, String productId,
			Context context,
			NdCallbackListener<NdProductOwnershipInfo> listener) {
		ChannelManager.getInstance().queryProductOwnership(appId, productId,
				context, listener);
	}

	public void fetchPromotions(Context context, int id,
			NdCallbackListener<List<NdAppPromotion>> listener) {
		ChannelManager.getInstance().getAppPromotions(context, id, listener);
	}

	/**
	 * A null listener is replaced by a no-op so that every later path can call it without checks.
	 * Unmounted external storage reports `UPDATESTATUS_UNMOUNTED_SDCARD` without any network
	 * request. When the server sends a notice, it is shown first, and both confirming and
	 * cancelling it lead on to `showUpdateDialog`. A failed check reports
	 * `UPDATESTATUS_CHECK_FAILURE` with the response code.
	 */
	void checkUpdate(final Context context,
			NdCallbackListener<Integer> listener) {
		final NdCallbackListener listenerRef = (listener == null) ? new NdCallbackListener<Integer>() {
			public void callback(int responseCode, Integer data) {
			}
		}
				: listener;

		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			listenerRef.callback(0, NdCommplatform.UPDATESTATUS_UNMOUNTED_SDCARD);
		} else {
			NdCallbackListener callbackListener = new NdCallbackListener<NdNewAppVersionInfo>() {
				public void callback(int responseCode,
						final NdNewAppVersionInfo info) {
					if ((responseCode == 0)
							&& (info != null)) {
						// While the listener is destroyed, a successful check shows nothing and
						// reports nothing.
						if ((listenerRef != null) && !listenerRef.isDestroy())
							if (info.getNotify() != null) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										context);
								builder.setTitle(ResourceIds.StringIds.noticeTitle);
								builder
										.setMessage(Html.fromHtml(info
												.getNotify()));
								builder
										.setPositiveButton(
												ResourceIds.StringIds.confirm,
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														showUpdateDialog(info,
																context,
																listenerRef);
													}
												});
								builder
										.setOnCancelListener(new DialogInterface.OnCancelListener() {
											public void onCancel(
													DialogInterface dialog) {
												showUpdateDialog(info, context,
														listenerRef);
											}
										});
								AlertDialog dialog = builder.show();
								dialog.setCanceledOnTouchOutside(false);
							} else {
								showUpdateDialog(info, context, listenerRef);
							}
					} else {
						listenerRef.callback(responseCode, NdCommplatform.UPDATESTATUS_CHECK_FAILURE);
					}
				}
			};
			ChannelManager.getInstance()
					.checkNewVersion(context, callbackListener);
		}
	}

	/**
	 * A null bitmap is passed on as null bytes, so text-only sharing needs no image. Otherwise the
	 * image is sent as full-quality PNG bytes.
	 */
	public void shareToThirdPlatform(Context context, String content, Bitmap bitmap) {
		byte[] data = null;
		if (bitmap != null) {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			data = outStream.toByteArray();
		}

		ContentType118.open(content, data, context);
	}

	/**
	 * Login entry point. With a stored login, a temporary token is requested and then the stored
	 * account's online state is checked. Without one, the saved config decides. A missing config
	 * or disabled auto-login goes to `restartLogin`. Auto-login is tried otherwise, and
	 * `restartLogin` runs if it does not start.
	 */
	public void loginFlow(final Context context, final boolean logoutFirst,
			final NdMiscCallbackListener.OnLoginProcessListener listener) {
		if (listener != null) {
			NdMiscCallbackListener.setOnLoginProcessListener(listener);
		}
		// The virtual-currency cache is reset before any branch, so balances from a previous
		// account are not reused.
		VirtualCurrencyManager.getInstance().reset();
		if (LoginHelper.hasStoredLogin(context)) {
			NdCallbackListener callbackListener = new NdCallbackListener() {

				public void callback(int responseCode, Object data) {
					if (responseCode == 0) {
						checkOnlineStatus(LoginHelper.getStoredId(context),
								context, logoutFirst);
					} else {
						NdMiscCallbackListener.finishLoginProcess(context,
								responseCode);
					}
				}

			};

			ChannelManager.getInstance().requestTempToken(context,
					callbackListener);
		} else {
			NdLoginConfig info = ChannelManager.getInstance()
					.loadLoginConfig(context);
			if ((info == null) || !info.isAutoLogin()) {
				restartLogin(context, logoutFirst);
			} else if (!tryAutoLogin(context, logoutFirst, listener))
				restartLogin(context, logoutFirst);
		}
	}

	/**
	 * A non-empty `name` skips auto-login and opens the login screen prefilled with it. An empty
	 * or null `name` tries auto-login with the same result handling as `tryAutoLogin`.
	 */
	public void loginWithName(final Context context,
			final boolean logoutFirst, final String name,
			final NdMiscCallbackListener.OnLoginProcessListener listener) {
		if (listener != null) {
			NdMiscCallbackListener.setOnLoginProcessListener(listener);
		}

		if (!TextUtils.isEmpty(name)) {
			VirtualCurrencyManager.getInstance().reset();

			PendingResults.clear();
			PendingResults.setResult(1, NdErrorCode.ND_COM_PLATFORM_ERROR_CANCEL);
			BundleStore.startLoginWithAccount(context, logoutFirst, name);
		} else {
			NdCallbackListener callbackListener = new NdCallbackListener() {
				public void callback(final int code, Object data) {
					if (code == 0) {
						PendingResults.setResult(1, 0);

						SessionHelper.SessionResult finishLogin = new SessionHelper.SessionResult() {
							public void run() {
								ToastUtil.showAutoLoginWelcome(context);
								startMessageService();
								PendingResults.markDone(1);
								NdMiscCallbackListener.finishLoginProcess(
										context, code);
							}
						};
						SessionHelper.runAfterSession(context, finishLogin);
					} else if ((code == NdErrorCode.ND_COM_PLATFORM_ERROR_ACCOUNT_PASSWORD_ERROR)
							|| (code == NdErrorCode.ND_COM_PLATFORM_ERROR_PARAMETER_TOKEN_INVALID)) {
						ChannelManager.getInstance().clearCredentials(context,
								true);
						PendingResults.clear();
						ChannelManager.getInstance().resetSdk();
						PendingResults.setResult(1, NdErrorCode.ND_COM_PLATFORM_ERROR_CANCEL);
						BundleStore.startLoginWithAccount(context, logoutFirst,
								name);
					} else {
						NdMiscCallbackListener.finishLoginProcess(context,
								code);
					}
				}
			};

			VirtualCurrencyManager.getInstance().reset();
			NdLoginConfig info = ChannelManager.getInstance().loadLoginConfig(
					context);
			// Short-circuit order matters: `autoLogin` is only called when a config exists and
			// allows auto-login. When it is not called, or returns false, state is wiped and the
			// login screen opens.
			if ((info == null)
					|| !info.isAutoLogin()
					|| !ChannelManager.getInstance()
							.autoLogin(context, callbackListener,
									listener)) {
				PendingResults.clear();
				ChannelManager.getInstance().resetSdk();
				PendingResults.setResult(1, NdErrorCode.ND_COM_PLATFORM_ERROR_CANCEL);
				BundleStore.startLoginWithAccount(context, logoutFirst, name);
			}
		}
	}

	public void setPlatformBackgroundListener(
			NdMiscCallbackListener.OnPlatformBackground platformBackground) {
		PlatformState.backgroundListener = platformBackground;
	}

	public void setSessionInvalidListener(
            NdMiscCallbackListener.OnSessionInvalidListener sessionInvalidLister) {
        NdMiscCallbackListener.mOnSessionInvalidListener = sessionInvalidLister;
    }

    public void setSwitchAccountListener(
            NdMiscCallbackListener.OnSwitchAccountListener switchAccountListener) {
        NdMiscCallbackListener.setOnSwitchAccountListener(switchAccountListener);
    }

    public void setUserInfoChangeListener(
            NdMiscCallbackListener.OnUserInfoChangeListener userInfoChangeListener) {
        NdMiscCallbackListener.setOnUserInfoChangeListener(userInfoChangeListener);
    }

	/**
	 * Setting null clears the listener without starting anything. A non-null listener starts
	 * handling unfinished orders immediately.
	 */
	public void setOmissiveListener(NdOmissiveOrderCallbackListener listener) {
		PlatformState.omissiveListener = listener;
		if (PlatformState.omissiveListener != null)
			PlatformState.omissiveListener.startOmissiveDeal();
	}

	/**
	 * The server API takes a list, so the single unlock is wrapped in a one-element list.
	 */
	public void unlockAchieve(NdAchieveUnlockInfo unlockInfo, Context context,
			NdCallbackListener listener) {
		List<NdAchieveUnlockInfo> unlockInfoList = new ArrayList<NdAchieveUnlockInfo>();
		unlockInfoList.add(unlockInfo);
		ChannelManager.getInstance().unlockAchievements(unlockInfoList,
				context, listener);
	}

	public void getStrangerList(NdPagination pagination, Context context,
			NdCallbackListener<NdPageList<NdStrangerUserInfo>> listener) {
		ChannelManager.getInstance().queryStrangersPage(pagination,
				ChannelManager.getInstance().getAppId(),
				context, listener);
	}

	public void setAppKey(String appKey) {
		ChannelManager.getInstance().setAppKey(appKey);
	}

	public void getUserInfo(String uin, int flags, Context context,
			NdCallbackListener<NdUserInfo> listener) {
		ChannelManager.getInstance().queryUserInfo(uin, flags, context,
				listener);
	}

	/**
	 * Order statuses 3, 11 and 21 report true; every other status and any non-zero code report
	 * false. For example, status 11 gives (0, true), and code 5 gives (5, false).
	 */
	public void checkPaySuccess(String orderSerial, Context context,
			final NdCallbackListener<Boolean> listener) {
		NdCallbackListener callbackListener = new NdCallbackListener<Integer>() {

			public void callback(int code, Integer status) {
				if (code == 0)
					switch (status.intValue()) {
					case 3:
						listener.callback(code, true);
						break;

					case 11:
						listener.callback(code, true);
						break;

					case 21:
						listener.callback(code, true);
						break;

					default:
						listener.callback(code, false);
						break;
					}
				else
					listener.callback(code, false);
			}
		};
		ChannelManager.getInstance().queryPayStatus(orderSerial, context,
				callbackListener);
	}

	public void sendFriendMessage(String uin, String content, Context context,
			NdCallbackListener<String> listener) {
		NdMsgContent msgContent = new NdMsgContent();
		msgContent.setContent(content);
		ChannelManager.getInstance().sendMessageContent(uin, msgContent, context,
				listener);
	}

	public void setShowPhoneBind(boolean show) {
		ChannelManager.getInstance().setShowPhoneBind(show);
	}

	/**
	 * Resolves an icon to a local file path. Returns true when the answer was given synchronously;
	 * otherwise it returns `loadIcon`'s result. Unmounted storage answers `ICON_NO_EXIST`. A null
	 * or blank id, or the all-f checksum, answers with the default-portrait path. `listener` is
	 * called directly, so it must not be null.
	 */
	public boolean loadIconPath(String id, final int dimension, String checkSum,
			final Context context, final NdCallbackListener<String> listener) {
		if (!isExternalStorageMounted()) {
			listener.callback(NdErrorCode.ND_COM_PLATFORM_ERROR_ICON_NO_EXIST, null);
			return true;
		}

		if ((id == null) || id.trim().equals("")
				|| ((checkSum != null) && checkSum.equals("ffffffffffffffffffffffffffffffff"))) {
			String portraitPath = getPortraitPath(context, dimension);
			if (portraitPath == null) {
				listener.callback(NdErrorCode.ND_COM_PLATFORM_ERROR_ICON_NO_EXIST, null);
			} else {
				listener.callback(0, portraitPath);
			}
			return true;
		}

		NdCallbackListener callbackListener = new NdCallbackListener<NdIcon>() {

			// The result is ignored once the listener is destroyed. With no image, only the all-f
			// checksum yields the default-portrait path. With an image, the path is returned only
			// when a non-empty cached file already exists for the returned id, dimension and
			// checksum; the bitmap in `data` is not written here.
			public void callback(int responseCode, NdIcon data) {
				if (listener.isDestroy()) {
					return;
				}
				if (responseCode != 0) {
					listener.callback(NdErrorCode.ND_COM_PLATFORM_ERROR_ICON_NO_EXIST, null);
				} else {
					String newCheckSum = data.getCheckSum();
					if (data.getImg() == null) {
						if ((newCheckSum == null)
								|| !newCheckSum
										.equals("ffffffffffffffffffffffffffffffff")) {
							listener.callback(NdErrorCode.ND_COM_PLATFORM_ERROR_ICON_NO_EXIST,
									null);
						} else {
							String portraitPath = getPortraitPath(context,
									dimension);
							if (portraitPath == null) {
								listener.callback(
										NdErrorCode.ND_COM_PLATFORM_ERROR_ICON_NO_EXIST, null);
							} else {
								listener.callback(0,
										portraitPath);
							}
						}
					} else {
						String portraitPath = MessageManager.getValidIconPath(
								data.getId(), data.getDimension(),
								(newCheckSum == null) ? "" : newCheckSum);
						if (portraitPath == null) {
							listener.callback(NdErrorCode.ND_COM_PLATFORM_ERROR_ICON_NO_EXIST,
									null);
						} else {
							listener.callback(0,
									portraitPath);
						}
					}
				}
			}

		};
		return MessageManager.getInstance().loadIcon(id, checkSum, dimension,
				context, callbackListener);
	}

	/**
	 * For the all-f checksum, answers synchronously with an `NdIcon` marked cached. Its bitmap is
	 * the bundled default portrait, small for dimension 1 or less and large otherwise. A null
	 * listener gets nothing, and true is returned. Any other checksum is fetched through
	 * `ChannelManager`, whose boolean is returned.
	 */
	public boolean loadIcon(String id, String checkSum, int dimension,
			Context context, final NdCallbackListener<NdIcon> listener) {
		boolean bRet = true;
		if ("ffffffffffffffffffffffffffffffff".equals(checkSum)) {
			if (listener != null) {
				NdIcon icon = new NdIcon();
				icon.setCached(true);
				icon.setCheckSum(checkSum);
				icon.setDimension(dimension);
				icon.setId(id);
				icon
						.setImg(((BitmapDrawable) ((dimension <= 1) ? context
								.getResources().getDrawable(ResourceIds.DrawableIds.defaultPortraitSmall)
								: context.getResources().getDrawable(
										ResourceIds.DrawableIds.defaultPortraitLarge))).getBitmap());
				listener.callback(0, icon);
			}
		} else {
			bRet = ChannelManager.getInstance().getPortraitIcon(id, checkSum,
					dimension, context, listener);
		}

		return bRet;
	}

	public int getAppId() {
		return ChannelManager.getInstance().getAppId();
	}

	/**
	 * 应用名称（取自初始化时的应用）
	 */
	public String getAppName() {
		// Null before `initApp` succeeds and after `destroy`. The label comes from the stored
		// application context's `ApplicationInfo`.
		if (appContext == null)
			return null;
		return appContext.getApplicationInfo()
				.loadLabel(appContext.getPackageManager()).toString();
	}

	public void setRestartWhenSwitchAccount(boolean restart) {
		restartWhenSwitchAccount = restart;
	}

	public boolean isRestartWhenSwitchAccount() {
		return restartWhenSwitchAccount;
	}

	/**
	 * Logged-out users get the same `ContentType4` page as `openAppCenter`; logged-in users get
	 * the control center at (0, 1). `orientation` is not used.
	 */
	public int openPlatform(int orientation, Context context) {
		if (!isLoggedIn()) {
			ContentType4.open(context);
		} else {
			BundleStore.startControlCenterAt(context, 0, 1, null);
		}
		return 0;
	}

	/**
	 * Returns -1 without opening anything while `SessionHelper` reports busy. A `flag` of 1 opens
	 * `ContentType1011`, and any other value opens `ContentType1008`.
	 */
	public int openBindPhoneNumber(int flag, String phoneNumber, Context context) {
		if (SessionHelper.isBusy()) {
			return -1;
		}
		if (flag == 1) {
			ContentType1011.open(context, phoneNumber);
		} else {
			ContentType1008.open(context, phoneNumber);
		}
		return 0;
	}

	public int openMessages(Context context) {
		int ret = 0;
		if (!isLoggedIn()) {
			ret = NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
		} else {
			ContentType3.open(context);
		}

		return ret;
	}

	public int openForum(Context context, int orientation) {
		ForumActivity.startByAppId(context, getAppId());

		return 0;
	}

	public int openTopic(Context context, String topicUrl) {
		int ret = 0;
		// Null, empty and whitespace-only URLs are all refused with `ND_COM_PLATFORM_ERROR_PARAM`.
		if ((topicUrl == null) || topicUrl.trim().equals("".trim())) {
			ret = NdErrorCode.ND_COM_PLATFORM_ERROR_PARAM;
		} else {
			ForumActivity.startByUrl(context, topicUrl);
		}

		return ret;
	}

	/**
	 * Offline payment. Clears the login listener. Refuses with no network (after offering the
	 * network-settings dialog), when not logged in, for a null order, or on the same price, count
	 * and 1,000,000 limits as `buyProductInternal`. It reads no balance and always opens stage
	 * 1123 when the checks pass.
	 */
	public int payOffline(NdBuyInfo mProdInfo, Context context,
			NdMiscCallbackListener.OnPayProcessListener listener, boolean autoBuy) {
		// 单机游戏支付.
		NdMiscCallbackListener.setOnLoginProcessListener(null);
		int ret = 0;
		if (!JsonUtils.checkNetwork(context, true, context
				.getString(ResourceIds.StringIds.networkErrorTitle), context
				.getString(ResourceIds.StringIds.networkErrorMessage), context
				.getString(ResourceIds.StringIds.networkSettings), context
				.getString(ResourceIds.StringIds.cancel))) {
			Logger.logDebug("单机游戏支付：未连接网络");
			ret = NdErrorCode.ND_COM_PLATFORM_ERROR_NETWORK_FAIL;
		} else {
			NdLoginStatus loginStatus = getLoginStatus();
			if (loginStatus == NdLoginStatus.NotLogin) {
				Logger.logDebug("单机游戏支付：未登录");
				ret = NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
			} else if (mProdInfo == null) {
				Logger.logDebug("单机游戏支付：订单为空");
				ret = NdErrorCode.ND_COM_PLATFORM_ERROR_PARAM;
			} else {
				Logger.logDebug("单机游戏支付序列号：" + mProdInfo.getSerial());

				double price = mProdInfo.getProductPrice();
				if (mProdInfo.getProductOrginalPrice() == 0)
					mProdInfo.setProductOrginalPrice(price);
				double orignPrice = mProdInfo.getProductOrginalPrice();
				int amount = mProdInfo.getCount();
				if ((price < 0.01F) || (orignPrice < 0.01F) || (amount < 1)) {
					ret = NdErrorCode.ND_COM_PLATFORM_ERROR_PARAM;
				} else if (price * amount > 1000000) {
					ret = NdErrorCode.ND_COM_PLATFORM_ERROR_PARAM;
				} else {
					NdMiscCallbackListener.setOnPayProcessListener(listener);

					Intent in = new Intent(context.getApplicationContext(),
							SNSControlCenterActivity.class);
					in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					in.putExtra("productInfo", mProdInfo);

					in.putExtra("nd_cooOrderSerial", mProdInfo.getSerial());

					if ((mProdInfo == null)
							|| (mProdInfo.getProductPrice() == 0)
							|| (mProdInfo.getCount() == 0)) {
						ret = NdErrorCode.ND_COM_PLATFORM_ERROR_PARAM;
					} else {
						if (autoBuy) {
							PendingResults.setResult(2, NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_CANCEL);
							// Unlike the online flows, which store a boolean, this path stores an
							// int under the same extra key: 2 with `autoBuy` and 1 without.
							in
									.putExtra(
											"SNSBalanceNoEnoughView_payAfterRecharge",
											2);
						} else {
							PendingResults.setResult(2, NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_CANCEL);
							in
									.putExtra(
											"SNSBalanceNoEnoughView_payAfterRecharge",
											1);
						}
						PayAfterRechargeState.setPendingResult(-3);
						// Unfinished-order handling is stopped before the payment screen opens.
						if (PlatformState.omissiveListener != null) {
							PlatformState.omissiveListener.stopOmissveHandle();
						}
						BundleStore.startControlCenterForResult(context, in, -1,
								1123);
					}
				}
			}
		}
		return ret;
	}

	/**
	 * 设置屏幕方向，不支持的值按4处理.
	 */
	public void setScreenOrientation(int orientation) {
		switch (orientation) {
		case NdCommplatform.SCREEN_ORIENTATION_LANDSCAPE:
		case NdCommplatform.SCREEN_ORIENTATION_PORTRAIT:
		case NdCommplatform.SCREEN_ORIENTATION_AUTO:
		case NdCommplatform.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
			break;
		default:
			orientation = NdCommplatform.SCREEN_ORIENTATION_AUTO;
			break;
		}
		// The value is only stored in `PlatformState`; nothing in this class reads it back.
		PlatformState.requestedOrientation = orientation;
	}

	public void getNoticeText(int type, Context context,
			NdCallbackListener<String> listener) {
		ChannelManager.getInstance().getAppPromotionText(type, context,
				listener);
	}

	public void queryPromotionForApp(Context context, int appId,
			NdCallbackListener<Boolean> listener) {
		ChannelManager.getInstance().checkPromotionTarget(context, appId, listener);
	}

	public void checkVersionUpdate(Context context,
			NdCallbackListener<Integer> listener) {
		checkUpdate(context, listener);
	}

	/**
	 * The order matters: logout (with the reset flag), then clearing of all stored credentials,
	 * then `loginWithName` with an empty name, which takes the auto-login path.
	 */
	public void relogin(final Context context,
			final NdMiscCallbackListener.OnLoginProcessListener listener) {
		logout(NdCommplatform.LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG, context);
		ChannelManager.getInstance().clearAllCredentials(context);
		loginWithName(context, false, "", listener);
	}

	public void getAppFriendList(NdPagination pagination, Context context,
			NdCallbackListener<NdPageList<NdFriendUserInfo>> listener) {
		ChannelManager.getInstance().queryFriendsByGroup(getAppId(),
				pagination, context, listener);
	}

	/**
	 * Wraps the score in a `RankUploadRecord` and uploads the record's list. Code 0 clears the
	 * record before saving it. A missing leaderboard or any other code saves it unchanged for a
	 * later attempt. The listener gets a `NdCommplatform` status constant, not the raw code, and
	 * must not be null.
	 */
	public void uploadRank(String rankId, int score, String displayText,
			final Context context, final NdCallbackListener listener) {
		final RankUploadRecord record = new RankUploadRecord(context, score,
				rankId, displayText);
		List<NdUploadRankInfo> uploadList = record.getUploadList();
		NdCallbackListener callbackListener = new NdCallbackListener() {
			public void callback(int responseCode, Object data) {
				switch (responseCode) {
				case NdErrorCode.ND_COM_PLATFORM_ERROR_LEADER_BOARD_NO_EXIST:
					record.save(context);
					listener.callback(NdCommplatform.LEADERBOARD_NOT_EXIST, data);
					break;
				case 0:
					record.clear();
					record.save(context);
					listener.callback(NdCommplatform.SCORE_SUBMIT_SUCCESS, data);
					break;
				default:
					record.save(context);
					listener.callback(NdCommplatform.SCORE_SAVE_LOCAL, data);
					break;
				}
			}
		};
		ChannelManager.getInstance().uploadRanks(uploadList, context,
				callbackListener);
	}

	/**
	 * Always reports an `NdPayResultInfo` carrying the serial. Goods fields are copied only on
	 * code 0 with data. Statuses 3, 11 and 21 mark success, as in `checkPaySuccess`.
	 */
	public void getPayResult(final String orderSerial, Context context,
			final NdCallbackListener<NdPayResultInfo> listener) {
		NdCallbackListener callbackListener = new NdCallbackListener<QueryResult>() {
			public void callback(int code, QueryResult data) {
				NdPayResultInfo resultInfo = new NdPayResultInfo();
				resultInfo.setOrderSerial(orderSerial);
				if ((code == 0) && (data != null)) {
					resultInfo.setGoodsCount(data.getGoodsCount());
					resultInfo.setGoodsId(data.getGoodsId());
					resultInfo.setGoodsName(data.getGoodsName());
					resultInfo.setPayDescription(data.getPayDescription());

					switch (data.getStatus()) {
					case 3:
						resultInfo.setSuccess(true);
						listener.callback(code, resultInfo);
						break;

					case 11:
						resultInfo.setSuccess(true);
						listener.callback(code, resultInfo);
						break;

					case 21:
						resultInfo.setSuccess(true);
						listener.callback(code, resultInfo);
						break;

					default:
						resultInfo.setSuccess(false);
						listener.callback(code, resultInfo);
						break;
					}
				} else {
					resultInfo.setSuccess(false);
					listener.callback(code, resultInfo);
				}
			}
		};
		ChannelManager.getInstance().queryPayResult(orderSerial, context,
				callbackListener);
	}

	public void setDebugMode(boolean isDebug) {
		SessionHelper.setFlag(isDebug);
	}

	public String getLoginUin() {
		return ChannelManager.getInstance().getUin();
	}

	public boolean getAchievementIcon(String achievementId, String checkSum, int dimension,
			Context context, NdCallbackListener<NdIcon> listener) {
		return ChannelManager.getInstance().getAchievementIcon(achievementId, checkSum,
				dimension, context, listener);
	}

	public boolean getThirdPlatformIcon(String id, String url, Context context,
			NdCallbackListener<NdIcon> listener) {
		return ChannelManager.getInstance().getThirdPlatformIcon(id, url,
				context, listener);
	}

	public int openAppCenter(int orientation, Context context) {
		ContentType4.open(context);
		return 0;
	}

	public int openMoreSettings(int orientation, Context context) {
		int ret = 0;
		if (!isLoggedIn()) {
			ret = NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
		} else {
			ContentType5.open(context);
		}

		return ret;
	}

	public boolean hasAutoLogin(Context context) {
		NdLoginConfig info = ChannelManager.getInstance().loadLoginConfig(
				context);
		return (info != null) ? info.isAutoLogin() : false;
	}

	/**
	 * Any existing poller is cancelled first. A null listener therefore just stops polling.
	 * Otherwise a new poller starts with a 60,000 ms (one minute) interval.
	 */
	public int startMessagePolling(Context context, NdCallbackListener<int[]> listener) {
		int ret = 0;
		if (!isLoggedIn()) {
			ret = NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
		} else {
			if (messagePoller != null) {
				messagePoller.cancelPolling();
				messagePoller = null;
			}
			if (listener != null) {
				messagePoller = new MessagePoller(context, listener);
				messagePoller.startPolling(60000);
			}
		}
		return ret;
	}

	public int openAppUserCenter(Context context, int entrance) {
		int ret = 0;
		if (!isLoggedIn()) {
			ret = NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
		} else {
			ParamBundle params = new ParamBundle(118);
			params.putExtra("appId",
					Integer.valueOf(ChannelManager.getInstance().getAppId()));
			BundleStore.startControlCenterAt(context, -1, 105, params);
		}

		return ret;
	}

	/**
	 * `flag` is not used; the check depends only on the context.
	 */
	public void checkStatus(Context context, int flag,
			NdCallbackListener<Boolean> listener) {
		ChannelManager.getInstance().queryCheck(context, listener);
	}

	public int openFriendCenter(int orientation, Context context) {
		int ret = 0;
		if (!isLoggedIn()) {
			ret = NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
		} else {
			ContentType2.open(context);
		}

		return ret;
	}

	public int openFeedback(Context context) {
		int ret = 0;
		if (!isLoggedIn()) {
			ret = NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
		} else {
			FeedbackMenuContent.openFeedbackMenu(context);
		}

		return ret;
	}

	public String getUserId() {
		return ChannelManager.getInstance().getSessionIdOrTempToken();
	}

	public void setInitialized(int mode) {
		ChannelManager.getInstance().setInitialized(mode);
	}

	public void getAwardPage(Context context, int size,
			NdCallbackListener<List<NdAppPromotionAward>> listener) {
		// `size` is not used; the request passes only the context and listener.
		ChannelManager.getInstance().getPromotionAwards(context, listener);
	}

	public void getNewVersion(Context context,
			NdCallbackListener<NdNewAppVersionInfo> listener) {
		ChannelManager.getInstance().checkNewVersion(context, listener);
	}
	
	public int getRanks(Context context,
			NdCallbackListener<NdPageList<NdRankInfo>> listener) {
		int ret = 0;
		if (!isLoggedIn()) {
			ret = NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
		} else {
			ChannelManager.getInstance().queryRanks(getAppId(), context,
					listener);
		}
		return ret;
	}
	
	public void getFriendPage(NdPagination pagination, Context context,
			NdCallbackListener<NdPageList<NdFriendUserInfo>> listener) {
		ChannelManager.getInstance().queryFriends(pagination, context, listener);
	}

	/**
	 * Returns null for any `iconType` other than the head and app constants.
	 */
	public Bitmap getDefaultPhoto(int iconType, Context context) {
		Bitmap bitmap = null;
		if (NdCommplatform.DEFAULT_ICON_TYPE_HEAD == iconType) {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					ResourceIds.DrawableIds.largeIcon);
		} else if (NdCommplatform.DEFAULT_ICON_TYPE_APP == iconType) {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					ResourceIds.DrawableIds.smallIcon);
		}
		return bitmap;
	}

	/**
	 * The listener is called with the code and a detail wrapper even when the query failed, in
	 * which case the wrapped user info may be null.
	 */
	public int getMyUserInfoDetail(Context context,
			final NdCallbackListener<NdMyUserInfoDetail> listener) {
		int ret = 0;
		if (!isLoggedIn()) {
			ret = NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
		} else {
			NdCallbackListener callbackListener = new NdCallbackListener<NdUserInfo>() {
				public void callback(int code, NdUserInfo data) {
					if (listener != null) {
						NdMyUserInfoDetail detail = new NdMyUserInfoDetail();
						detail.setUserInfo(data);
						listener.callback(code, detail);
					}
				}
			};
			ChannelManager.getInstance().queryUserInfo(getLoginUin(), 7,
					context, callbackListener);
		}
		return ret;
	}

	public void sendBindSmsCode(String phoneNumber, Context context,
			NdCallbackListener listener) {
		ChannelManager.getInstance().sendBindSmsCode(context, phoneNumber, listener);
	}

	public void bindPhoneNumber(String verifyCode, String phoneNumber, Context context,
			final NdCallbackListener<String> listener) {
		NdCallbackListener callbackListener = new NdCallbackListener<TextResult>() {
			public void callback(int code, TextResult data) {
				// Only the text value is passed on, and a null result becomes a null string.
				listener.callback(code, data == null ? null : data.getValue());
			}
		};
		ChannelManager.getInstance().bindPhone(verifyCode, phoneNumber, context,
				callbackListener);
	}

	public String getLoginNickName() {
		if (!ChannelManager.getInstance().isLoggedIn())
			return null;
		return ChannelManager.getInstance().getNickName();
	}

	public boolean getLeaderboardIcon(String leaderBoardId, String checkSum, int dimension,
			Context context, NdCallbackListener<NdIcon> listener) {
		return ChannelManager.getInstance().getLeaderboardIcon(leaderBoardId, checkSum,
				dimension, context, listener);
	}

	public boolean getAppIcon(String appId, String checkSum, int dimension,
			Context context, NdCallbackListener<NdIcon> listener) {
		return ChannelManager.getInstance().getAppIcon(appId, checkSum, dimension,
				context, listener);
	}

	public boolean getProductIcon(String productId, String checkSum, int dimension,
			Context context, NdCallbackListener<NdIcon> listener) {
		return ChannelManager.getInstance().getGoodsIcon(productId, checkSum,
				dimension, context, listener);
	}

	/**
	 * Only a `CUSTOM` currency yields a numeric balance. Other currency types report
	 * `QUERY_BALANCE_FAIL` with null, and a failed query passes its own code with null.
	 */
	public void getBalanceValue(Context context,
			final NdCallbackListener<Double> listener) {
		NdCallbackListener callbackListener = new NdCallbackListener<NdVirtualCurrencyBalance>() {
			public void callback(final int responseCode,
					final NdVirtualCurrencyBalance balance) {
				if ((responseCode == 0)
						&& (balance != null)) {
					if (balance.getCurrency().getType() == NdVirtualCurrency.NdVirtualCurrencyType.CUSTOM) {
						listener.callback(responseCode, balance.getBalance());
					} else {
						listener.callback(NdErrorCode.ND_COM_PLATFORM_ERROR_QUERY_BALANCE_FAIL, null);
					}
				} else {
					listener.callback(responseCode, null);
				}
			}
		};
		ChannelManager.getInstance().queryVirtualBalance(context,
				callbackListener);
	}

	public NdMyUserInfo getMyUserInfo() {
		if (!isLoggedIn())
			return null;
		return ChannelManager.getInstance().getMyUserInfo();
	}

	public boolean isLoggedIn() {
		return ChannelManager.getInstance().isLoggedIn();
	}

	/**
	 * Wipes local state and stops the service without a server logout and without touching stored
	 * credentials.
	 */
	public void logoutAndClear() {
		VirtualCurrencyManager.getInstance().reset();
		PendingResults.clear();
		ChannelManager.getInstance().resetSdk();
		stopMessageService();
	}

	public boolean isShowPhoneBind() {
		return ChannelManager.getInstance().isShowPhoneBind();
	}

	public void sendChannel(Context context, NdCallbackListener listener) {
		ChannelManager.getInstance().queryPlatformInfo(context, listener);

	}

	/**
	 * Tears down in this order: recent data, the notification service (while `appContext` is still
	 * set), the context, the poller, and the unfinished-order listener.
	 */
	public void destroy() {
		RecentStore.reset();
		stopMessageService();
		appContext = null;
		if (messagePoller != null) {
			messagePoller.cancelPolling();
			messagePoller = null;
		}

		if (PlatformState.omissiveListener != null) {
			PlatformState.omissiveListener.destroy();
			PlatformState.omissiveListener = null;
		}
	}

	public void checkPhoneBound(Context context,
			final NdCallbackListener<Boolean> listener) {
		NdCallbackListener callbackListener = new NdCallbackListener<AccountTypeResult>() {
			public void callback(int code, AccountTypeResult data) {
				// On code 0, `SessionHelper`'s flag is set from the server's auto-login value
				// before the listener is told anything.
				if (code == 0) {
					SessionHelper.setFlag(data.getAutoLogin());
				}
				// A null result is reported as a null bound state rather than false.
				if ((listener == null) || (data == null)) {
					if (listener != null) {
						listener.callback(code, null);
					}
					return;
				}
				listener.callback(code, data.isBound());
			}
		};
		ChannelManager.getInstance().queryDefaultAccountType(context, callbackListener);
	}

	/**
	 * Does nothing before `initApp` or after `destroy`. Session data is refreshed before the
	 * service is started.
	 */
	public void startMessageService() {
		if (appContext != null) {
			// Called once a login succeeds: the user's data (the friend cache) is loaded too.
			ChannelManager.getInstance().refreshSessionData(appContext);
			Intent intent = new Intent();
			intent.setClass(appContext, NdNewMessageNotification.class);
			appContext.startService(intent);
		}
	}

	public void stopMessageService() {
		if (appContext != null) {
			Intent intent = new Intent();
			intent.setClass(appContext, NdNewMessageNotification.class);
			appContext.stopService(intent);
		}
	}

	public void getFeedbackMenu(Context context,
			NdCallbackListener<FeedbackMenuList> listener) {
		ChannelManager.getInstance().queryFeedbackMenu(context, listener);
	}

	public NdLoginStatus getLoginStatus() {
		return ChannelManager.getInstance().getLoginStatus();
	}

	public String getSessionId() {
		return ChannelManager.getInstance().getSessionId();
	}

	/**
	 * Packs the app id, app key, current session id and avatar data into one byte array via
	 * `SnapshotCodec`.
	 */
	public byte[] buildSnapshot() {
		SnapshotCodec.Snapshot snapshot = new SnapshotCodec.Snapshot();
		snapshot.appId = getAppId();
		snapshot.appKey = ChannelManager.getInstance().getAppKey();
		snapshot.sessionId = getSessionId();
		snapshot.avatar = ChannelManager.getInstance().getAvatarData();
		return SnapshotCodec.encode(snapshot);
	}

	/**
	 * 判断是否存在遗漏订单，若存在则向服务器查询这些订单的状态<br>
	 * 
	 * @return true-存在遗漏订单; false-不存在遗漏订单或网络不可用
	 */
	public boolean processOmissiveOrders(final Context context) {
		boolean hasOmissive = false;
		if (!JsonUtils.checkNetwork(context, false, null, null, null, null)) {
			Logger.logDebug("omissiveOrderDeal: network error");
		} else {
			List<BuyInfoRecord> infos = AdDataManager.getInstance(context)
					.getBuyInfos();
			if ((infos != null) && (infos.size() != 0)) {
				final Map<String, BuyInfoRecord> records = new HashMap<String, BuyInfoRecord>();
				JSONArray orderNos = new JSONArray();
				if ((infos != null) && (infos.size() > 0)) {
					for (BuyInfoRecord info : infos) {
						orderNos.put(info.getKey());
						records.put(info.getKey(), info);
					}
				}
				ChannelManager.getInstance().queryOrderStatus(context, orderNos,

				new NdCallbackListener<List<OrderStatusInfo>>() {

					public void callback(int responseCode,
							List<OrderStatusInfo> data) {
						Logger.logDebug("omissiveOrderDeal responseCode："
								+ responseCode);
						List<NdBuyInfo> payList = new ArrayList<NdBuyInfo>();
						// Without a listener or its context, the reply is dropped and every record
						// stays stored for a later run.
						if ((PlatformState.omissiveListener == null)
								|| (PlatformState.omissiveListener.getContext() == null)) {
							Logger.logWarn("omissiveOrderDeal: listener is null");
							return;
						}

						if ((responseCode == 0)
								&& (data != null) && (data.size() > 0)) {
							for (OrderStatusInfo info : data) {
								BuyInfoRecord record = records.get(info
										.getOrderNo());
								Logger.logDebug("omissiveOrderDeal Order No.: "
										+ info.getOrderNo() + "; Status: "
										+ info.getStatus());
								// Status -1 and status 1 remove the record through the shared
								// removal below; status 1 also queues its `NdBuyInfo` for
								// delivery. Other statuses keep the record until it is at least
								// 259,200,000 ms (72 hours) old.
								switch (info.getStatus()) {
								case -1:
									// 已失败，清除缓存交易
									break;
								case 1:
									// 已成功，发货并回调cp，清除缓存交易
									if ((record != null)
											&& (record.getBuyInfo() != null))
										payList.add(record.getBuyInfo());
									break;
								default:
									// 其他状态：超过3天（交易当时算起）才清除
									if ((record != null)
											&& ((System.currentTimeMillis() - record
													.getTime()) >= 259200000L))
										AdDataManager.getInstance(context)
												.removeBuyInfo(info.getOrderNo());
									// `continue` skips the shared removal after the switch, so a
									// pending order younger than 72 hours stays stored.
									continue;
								}
								AdDataManager.getInstance(context).removeBuyInfo(info.getOrderNo());
							}
							// Called once per successful non-empty reply, even when no order had
							// status 1 and the list is empty.
							PlatformState.omissiveListener.deliveryGoods(
									context, payList);

						}

						// Records are re-read after removal. If any remain, the listener is told
						// to continue, and `endOmissiveDeal` follows in every case that reaches
						// this point.
						List<BuyInfoRecord> remainingInfos = AdDataManager
								.getInstance(context).getBuyInfos();
						if ((remainingInfos != null) && (remainingInfos.size() > 0)) {
							PlatformState.omissiveListener.goOnOmissiveDeal();
						}
						PlatformState.omissiveListener.endOmissiveDeal();
					}
				});

				hasOmissive = true;
			} else {
				Logger.logDebug("omissiveOrderDeal：no omissiveOrder data");
			}
		}
		return hasOmissive;
	}

}
