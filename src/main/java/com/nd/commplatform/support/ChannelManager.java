/*
 * Acts as a single entry point for an Android platform client: a lazily created singleton that, on
 * first use, prepares cache directories on external storage, reads optional debug XML files that
 * can replace service URLs, and empties a cache folder. Most public methods build a fresh request
 * object and hand it the caller's Context and callback, so results arrive through
 * NdCallbackListener rather than as return values. Login, session, token and app state is shared
 * through static fields of AccountState; the getters here read those fields, and logout,
 * clearSession and the reset paths wipe them. Several promotion calls first obtain a temporary
 * token when none is held, then chain the real request from that token's callback.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdErrorCode;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.BaseFriendInfo;
import com.nd.commplatform.entry.DynamicInfo;
import com.nd.commplatform.entry.FeedbackMenuList;
import com.nd.commplatform.entry.NDCanPayPassword;
import com.nd.commplatform.entry.NdAchieveUnlockInfo;
import com.nd.commplatform.entry.NdAddFriendPermission;
import com.nd.commplatform.entry.NdAdvanceSearch;
import com.nd.commplatform.entry.NdAppAchieveInfo;
import com.nd.commplatform.entry.NdAppPromotion;
import com.nd.commplatform.entry.NdAppPromotionAward;
import com.nd.commplatform.entry.NdAppServProInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdCateInfo;
import com.nd.commplatform.entry.NdDetailSysMsgInfo;
import com.nd.commplatform.entry.NdFriendAppInfo;
import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.entry.NdModuleSwitchInfo;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.entry.NdMsgTagResp;
import com.nd.commplatform.entry.NdMyBaseInfo;
import com.nd.commplatform.entry.NdMyUserInfo;
import com.nd.commplatform.entry.NdNewAppCount;
import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdPayByAnotherRequestResultInfo;
import com.nd.commplatform.entry.NdPayForAnotherOrder;
import com.nd.commplatform.entry.NdPayForAnotherRequest;
import com.nd.commplatform.entry.NdPayRecord;
import com.nd.commplatform.entry.NdPermission;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdProductOwnershipInfo;
import com.nd.commplatform.entry.NdProductUseResult;
import com.nd.commplatform.entry.NdPurchasedProductInfo;
import com.nd.commplatform.entry.NdRankInfo;
import com.nd.commplatform.entry.NdRankPageList;
import com.nd.commplatform.entry.NdReChargingRecord;
import com.nd.commplatform.entry.NdRedeemGoodsInfo;
import com.nd.commplatform.entry.NdReqPurchaseResultInfo;
import com.nd.commplatform.entry.NdRequestAddFriendResult;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.entry.NdSysMsgInfo;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.entry.NdThirdPlatformConfig;
import com.nd.commplatform.entry.NdTinyActivityMsgInfo;
import com.nd.commplatform.entry.NdTinyMsgInfo;
import com.nd.commplatform.entry.NdUploadRankInfo;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.entry.NdUserMsgInfo;
import com.nd.commplatform.entry.NdUserRankInfo;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.entry.NdVirtualPayResult;
import com.nd.commplatform.entry.OrderStatusInfo;
import com.nd.commplatform.entry.ResPageInfo;
import com.nd.commplatform.entry.ThirdPlatformUserInfo;
import com.nd.commplatform.util.ND2BindPhoneBroadReceiver;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ChannelManager {

	public static final int STATUS_NONE = 0;
	public static final int STATUS_ONE = 1;
	public static final int STATUS_TWO = 2;
	public static final int STATUS_THREE = 3;
	public static final int STATUS_FOUR = 4;

	public static final int ERROR_BASE_10 = 10;
	public static final int ERROR_BASE_11 = 11;
	public static final int ERROR_BASE_20 = 20;
	public static final int ERROR_BASE_21 = 21;
	public static final int ERROR_BASE_22 = 22;
	public static final int ERROR_BASE_23 = 23;
	public static final int ERROR_BASE_24 = 24;

	public static final int SEX_NONE = 0;
	public static final int SEX_MALE = 1;
	public static final int SEX_FEMALE = 2;

	public static final int FLAG_EIGHT = 8;

	/**
	 * Category names used in two places: CacheDirectory creates a directory for each at start-up,
	 * and each icon loader's setType receives the same string. Changing a value here therefore
	 * changes both the directory and the loader type together.
	 */
	private static final String TYPE_APP = "app";
	private static final String TYPE_PORTRAIT = "portrait";
	private static final String TYPE_ACHIEVEMENT = "achievement";
	private static final String TYPE_THIRD_PLATFORM = "3rd_platform";
	private static final String TYPE_LEADERBOARD = "leaderboard";
	private static final String TYPE_GOODS = "goods";

	public static final int PAY_TYPE_ONE = 1;
	public static final int PAY_TYPE_TWO = 2;
	public static final int FLAG_FOUR = 4;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public static final int CODE_1000 = 1000;
	public static final int CODE_1001 = 1001;
	public static final int CODE_1002 = 1002;
	public static final int CODE_1003 = 1003;
	public static final int CODE_1004 = 1004;
	public static final int CODE_1005 = 1005;
	public static final int FLAG_TWO = 2;
	public static final int FLAG_FOUR_B = 4;
	public static final int FLAG_EIGHT_B = 8;

	public static final int LOGIN_NONE = 0;
	public static final int LOGIN_ONE = 1;

	public static final int BIND_NONE = 0;
	public static final int BIND_ONE = 1;
	public static final int BIND_TWO = 2;
	public static final int BIND_THREE = 3;

	public static final int PAGE_ONE = 1;

	public static final int PAGE_THREE = 3;

	public static final int PAGE_FOUR = 4;

	public static final int SORT_ONE = 1;

	public static final int SORT_TWO = 2;

	public static final int SORT_THREE = 3;

	/**
	 * Set by the first getInstance call. Every later call returns this same object and skips the
	 * start-up work.
	 */
	private static ChannelManager instance = null;

	private boolean initialized = false;

	private ChannelManager() {
	}
	
	/**
	 * Runs once, from getInstance, right after construction. Directories are created first and
	 * debug config is read second. Each step checks on its own that external storage is mounted,
	 * so on a device without mounted storage neither step does anything.
	 */
	private void initStorage() {
		createCacheDirectories();
		loadDebugConfig();
	}

	/**
	 * The version-update flag file is read whenever storage and the debug directory exist. The URL
	 * override file is read only when isDebugUrlExternal finds debugUrl.xml present, and that
	 * answer is cached in AccountState.debugUrlSource for later calls.
	 */
	private void loadDebugConfig() {
		String state = Environment.getExternalStorageState();

		// DebugConfigLoader.dir may be null, and then no debug file is looked for at all.
		if (state.equals(Environment.MEDIA_MOUNTED) && DebugConfigLoader.dir != null) {
			String debugPath = DebugConfigLoader.dir.getPath();

			loadVersionUpdateDebug(debugPath);

			if (!isDebugUrlExternal()) {
				loadDebugUrls(debugPath);
			}
		}
	}
	
	/**
	 * Does nothing when storage is unmounted or CredentialStore.isAvailable() is false. That
	 * includes the JsonUtils cache reset and CredentialStore.clearAll below, so those two only
	 * ever happen together with directory creation.
	 */
	private void createCacheDirectories() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)
				&& CredentialStore.isAvailable()) {
			new CacheDirectory(
					ChannelManager.TYPE_PORTRAIT).create();
			new CacheDirectory(
					ChannelManager.TYPE_APP).create();
			new CacheDirectory(
					ChannelManager.TYPE_ACHIEVEMENT)
					.create();
			new CacheDirectory(
					ChannelManager.TYPE_THIRD_PLATFORM)
					.create();
			new CacheDirectory(
					ChannelManager.TYPE_LEADERBOARD).create();
			new CacheDirectory(
					ChannelManager.TYPE_GOODS).create();
			// Runs after all six category directories have been requested, and before the JSON
			// cache and stored credentials are reset.
			CacheInitializer.init();

			JsonUtils.resetCache();
			CredentialStore.clearAll();
		}
	}

	/**
	 * On the first call it disables DownloadManager, builds the instance and runs initStorage,
	 * then removes the folder at AccountState.getCachePath() along with its direct contents. Later
	 * calls return the existing instance without repeating any of this.
	 */
	public static ChannelManager getInstance() {
		if (null == instance) {
			DownloadManager.getInstance().setEnabled(false);
			instance = new ChannelManager();
			instance.initStorage();

			try {
				// Only entries directly inside the folder are deleted. File.delete reports failure
				// by returning false rather than throwing, and those results are not checked here.
				// Exceptions such as a SecurityException are caught and printed, so getInstance
				// still returns the instance.
				File cacheDir = new File(AccountState.getCachePath());
				if (cacheDir.isDirectory()) {
					File[] files = cacheDir.listFiles();
					if (null != files) {
						for (File file : files) {
							file.delete();
						}
					}
					cacheDir.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	/**
	 * Passes the config's user name, password, auto-login and save-password flags to a
	 * LoginRequest, whose constructor also receives the auto-login flag. It returns true in every
	 * case, so a true result from login, autoLogin or loginWithSavedCredentials means a login was
	 * started, not that it succeeded.
	 */
	private boolean loginWithConfig(NdLoginConfig config, Context context,
			NdCallbackListener listener) {
		new LoginRequest(config.isAutoLogin()).login(config.getUserName(), config.getPassword(),
				config.isAutoLogin(), config.isSavePassword(),
				context, listener);
		return true;
	}

	/**
	 * Parses debugPath/debugUrl.xml. Each direct child element of the root whose tag matches a
	 * known name, ignoring case, has its text stored in the matching ApiConstants field. For
	 * example, <actpayurl>x</actpayurl> sets ApiConstants.payUrl to x. Unknown tags, deeper
	 * elements and non-element nodes are skipped, and the text is stored untrimmed.
	 */
	private void loadDebugUrls(String debugPath) {
		StringBuilder path = new StringBuilder(debugPath);
		path.append(File.separator).append("debugUrl.xml");
		File file = new File(path.toString());
		if (file.exists()) {
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				try {
					// With DOCTYPE declarations refused, the file cannot pull in external
					// entities. A parser that lacks this feature throws, the exception is ignored,
					// and parsing continues with that parser's defaults.
					factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException ignored) {
					// not every parser supports this feature
				}
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document doc = builder.parse(file);
				Element root = doc.getDocumentElement();
				if (root != null) {
					NodeList list = root.getChildNodes();
					if (list != null) {
						int len = list.getLength();
						Node node = null;
						Element element = null;
						String tagName = "";
						String url = "";
						// When the same tag appears twice, the later element wins, because each
						// match overwrites the field.
						for (int i = 0; i < len; i++) {
							node = list.item(i);
							if (node.getNodeType() == Node.ELEMENT_NODE) {
								element = (Element) node;
								tagName = element.getNodeName();
								url =  element.getTextContent();
								if (tagName.equalsIgnoreCase("ActUserCenterUrl")){
									ApiConstants.userCenterUrl = url;
								}else if (tagName.equalsIgnoreCase("ActPayUrl")) {
									ApiConstants.payUrl = url;
								}else if (tagName.equalsIgnoreCase("ActPayUrlTest")){
									  ApiConstants.payUrlTest = url;	
								} else if(tagName.equalsIgnoreCase("ActRechargeUrl")){
									  ApiConstants.rechargeUrl = url;
								} else if(tagName.equalsIgnoreCase("ActFPUrl")){
									  ApiConstants.fpUrl = url;
								} else if(tagName.equalsIgnoreCase("ActMessageUrl")){
									  ApiConstants.messageUrl = url;
								}else if (tagName.equalsIgnoreCase("ActWebRechargeUrl")) {
									  ApiConstants.webRechargeUrl = url;
								}else if (tagName.equalsIgnoreCase("ActRankUrl")) {
									  ApiConstants.rankUrl = url;
								}else if (tagName.equalsIgnoreCase("ActShopUrl")) {
									  ApiConstants.shopUrl = url;
								}else if (tagName.equalsIgnoreCase("ActAnalystUrl")) {
									  ApiConstants.analystUrl = url;
								}else if (tagName.equalsIgnoreCase("ActVirtualPayUrl")) {
									  ApiConstants.virtualPayUrl = url;
								}else if (tagName.equalsIgnoreCase("ActCustomVirtualPayUrl")) {
									  ApiConstants.customVirtualPayUrl = url;
								}else if (tagName.equalsIgnoreCase("SoftwarePromotionUrl")) {
									  ApiConstants.promotionUrl = url;
								} else if (tagName.equalsIgnoreCase("ActBBSUrl")) {
									ApiConstants.bbsUrl = url;
								} else if (tagName.equalsIgnoreCase("GcsdkAnalyticsUrl")) {
									ApiConstants.analyticsUrl = url;
								}else if (tagName.equalsIgnoreCase("GcsdkUrl")) {
									ApiConstants.gcsdkUrl = url;
								}
							}
						}
					}
				}
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sets AccountState.versionUpdateDebug to true only when the root element is named
	 * versionupdate_debug, in any case, and its trimmed text is exactly true. For example, text "
	 * true\n" qualifies and "TRUE" does not. The flag is never set back to false here.
	 */
	private void loadVersionUpdateDebug(String debugPath) {
		StringBuilder path = new StringBuilder(debugPath);
		path.append(File.separator).append("versionupdate_debug.xml");
		File file = new File(path.toString());
		if (file.exists()) {
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				try {
					factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException ignored) {
					// not every parser supports this feature
				}
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document doc = builder.parse(file);
				Element vuDebugEl = doc.getDocumentElement();
				String tagName = vuDebugEl.getNodeName();
				String status = vuDebugEl.getTextContent();
				if (tagName.equalsIgnoreCase("versionupdate_debug")) {
					if (status != null && status.trim().equals("true".trim())) {
						AccountState.versionUpdateDebug = true;
					}
				}
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Used by refreshSessionData to rebuild the friend cache after a refresh.
	 */
	private void loadFriendList(Context context, final NdCallbackListener<List<BaseFriendInfo>> listener) {
		new FriendListRequest().request(context, listener);
	}

	/**
	 * Stops UpdateManager only when no account is logged in. A logged-in session keeps its updates
	 * running.
	 */
	public void clearStaleLogin() {
		if (!ChannelManager.getInstance().isLoggedIn()) {
			UpdateManager.getInstance().stop();
		}
	}

	/**
	 * Reads the same flag as isSdkReady. setInitialized is the only method in this class that sets
	 * it.
	 */
	public boolean isInitialized() {
		return AccountState.initialized;
	}

	public boolean isVersionUpdateDebug() {
		return AccountState.versionUpdateDebug;
	}

	/**
	 * Decides once and caches the result in AccountState.debugUrlSource. The result is External
	 * when storage is unmounted, DebugConfigLoader.dir is null, or debugUrl.xml is missing, and
	 * Internal when the file exists. Later calls reuse the cached value, even if the file appears
	 * or disappears afterwards.
	 */
	public boolean isDebugUrlExternal() {
		if (AccountState.debugUrlSource == DebugUrlSource.Unchecked) {
			String state = Environment.getExternalStorageState();
			if (!state.equals(Environment.MEDIA_MOUNTED) || DebugConfigLoader.dir == null) {
				AccountState.debugUrlSource = DebugUrlSource.External;
				return true;
			}
			String debugPath = DebugConfigLoader.dir.getPath();
			StringBuilder path = new StringBuilder(String.valueOf(debugPath));
			path.append("/").append("debugUrl.xml");
			File file = new File(path.toString());
			if (file.exists()) {
				AccountState.debugUrlSource = DebugUrlSource.Internal;
			} else {
				AccountState.debugUrlSource = DebugUrlSource.External;
			}
		}

		return AccountState.debugUrlSource == DebugUrlSource.External;
	}

	public boolean isPayTestMode() {
		return AccountState.payTestMode;
	}

	public boolean isGuestLogin() {
		return AccountState.guestLogin;
	}

	public boolean isShowPhoneBind() {
		return AccountState.showPhoneBind;
	}	

	/**
	 * Account login takes precedence: when both the logged-in and guest flags are set,
	 * AccountLogin is reported. NotLogin is returned only when neither flag is set.
	 */
	public NdLoginStatus getLoginStatus() {
		if (isLoggedIn()) {
			return NdLoginStatus.AccountLogin;
		}

		if (isGuestLogin()) {
			return NdLoginStatus.GuestLogin;
		}

		return NdLoginStatus.NotLogin;
	}

	/**
	 * Calls UrlBuilder.init, then builds the address from source -5 and ApiConstants.bbsUrl. The
	 * returned string ends with "?SessionId=" and no value. String.valueOf turns a null from
	 * buildUrl into the text null.
	 */
	public String getBbsUrl() {
		UrlBuilder.init();
		String prefix = String
				.valueOf(UrlBuilder.buildUrl(-5, ApiConstants.bbsUrl));
		StringBuilder builder = new StringBuilder(prefix);
		builder.append("?SessionId=");
		return builder.toString();
	}

	/**
	 * When params is null, it returns -18002 and also reports that code to the listener, if there
	 * is one. Otherwise it starts a ParamRequest and returns 0, which only means the request was
	 * handed off; the real outcome arrives through the listener.
	 */
	public int requestWithParams(int id, HashMap<String, String> params, Context context, NdCallbackListener listener) {
		int returnCode = -18001;
		if (params == null) {
			returnCode = -18002;
			if (listener != null) {
				listener.callback(-18002, null);
			}
		} else {
			new ParamRequest().request(context, id, params, listener);
			returnCode = 0;
		}
		return returnCode;
	}
	
	public String getLocalizedString(Context context, String name) {
		return LocalizedStrings.getString(context, name);
	}

	/**
	 * Stored in AccountState. getAppId, saveAppIdToBundle, queryPayRecords and queryFeedbackTypes
	 * read it back.
	 */
	public void setAppId(int appId) {
		AccountState.appId = appId;
	}
	
	public void requestNotifications(int gameId, Context context, final NdCallbackListener listener) {
		new NotificationRequest().request(gameId, context, listener);
	}

	public void queryStrangers(int strangerType, NdPagination nDPage, Context context, NdCallbackListener<NdPageList<NdStrangerUserInfo>> listener) {
		new StrangerListRequest().request(String.valueOf(strangerType), nDPage, context, listener);
	}
	
	
	public void queryProducts(int appId, String cateId, int feeType,
			int packageId, NdPagination nDPage, Context context, final NdCallbackListener<NdPageList<NdProductInfo>> listener) {
		new ProductListRequest().request(appId, cateId, feeType, packageId, nDPage, context, listener);
	}
	
	public void purchaseProduct(int appId, String productId, int count, String payDesc,
			Context context, NdCallbackListener<NdReqPurchaseResultInfo> listener) {
		new PurchaseRequest().request(appId, productId, count, payDesc, context, listener); 
	}
	
	public void queryResPages(int appId, String productId, Context context, NdCallbackListener<ResPageInfo> listener) {
		new PageInfoRequest().requestPageInfo(appId, productId, context, listener);
	}
	
	public void submitRequest(int appId, String productId, String field, Context context, NdCallbackListener listener) {
		new SubmitRequest().request(appId, productId, field, context, listener);
	}
	
	public void submitRequestWithFlag(int appId, String productId, String field, boolean temporary, Context context, NdCallbackListener listener) {
		new SubmitFlagRequest().request(appId, productId, field, temporary, context, listener);
	}
	
	/**
	 * Logs a version tag, then drops the in-memory login: the LoginAccountStore instance, the
	 * session id and the rest of AccountState. Unlike logout, it does not check isLoggedIn, sends
	 * nothing to the server and leaves UpdateManager running.
	 */
	public void clearCredentialsOnly(Context context) {
		Log.d("91SDK version", "3.2.7.1");
		LoginAccountStore.instance = null;
		AccountState.sessionId = null;
		AccountState.reset();
	}
	
	/**
	 * Needs a temporary token first. When AccountState.tempToken is empty, TempTokenRequest runs,
	 * and AppPromotionRequest is issued only if it returns code 0. Any other code goes to the
	 * listener with null data. checkPromotionTarget, getPromotionAwards and queryCheck follow the
	 * same token-first order.
	 */
	public void getAppPromotions(final Context context, final int flag, final NdCallbackListener<List<NdAppPromotion>> listener){
		if(TextUtils.isEmpty(AccountState.tempToken)) {
			new TempTokenRequest().request(context, new NdCallbackListener() {
				public void callback(int errCode, Object data) {
					if(errCode == 0) {
						new AppPromotionRequest().request(context, flag, listener);
					}
					else if(listener != null) {
						listener.callback(errCode, null);
					}
				}
			});
		} else {
			new AppPromotionRequest().request(context, flag, listener);
		}
	}

	/**
	 * Also called by autoLogin, which logs in only after this request answers with code 0.
	 */
	public void requestTempToken(Context context, NdCallbackListener listener){
		new TempTokenRequest().request(context, listener);
	}

	
	/**
	 * Stores the menu's JSON under the current uin. queryFeedbackMenu reads the menu back with
	 * FeedbackCache.loadMenu using the same uin.
	 */
	public void saveFeedbackMenu(Context context, FeedbackMenuList menu) {
		FeedbackCache.saveMenu(context, menu.toJsonString(), getUin());
	}

	public void queryOrderStatus(Context context, JSONArray orderArray, NdCallbackListener<List<OrderStatusInfo>> listener) {
		new OrderStatusRequest().requestOrderStatus(orderArray, context, listener);
	}
	
	public void submitFeedbackEvaluation(Context appContext, String feedbackId, int evaluate, String note, final NdCallbackListener<String> listener) {
		new FeedbackEvaluateRequest().submitEvaluate(appContext, feedbackId, evaluate, note, listener);
	}
	
	public void getThirdPlatformConfig(Context context, String platformTypeId, NdCallbackListener<NdThirdPlatformConfig> listener) {
		new ThirdPlatformConfigRequest().request(platformTypeId, context, listener);
	}
	
	public void requestThirdPartyUrl(Context context, String platformId, String appKey, NdCallbackListener<String> listener) {
		new ThirdPartyUrlRequest().request(platformId, appKey, context, listener);
	}

	
	/**
	 * Adds the signing key from JsonUtils and the calling app's package name to the caller's
	 * feedback fields before sending.
	 */
	public void submitFeedback(Context context, String feedbackTypeId, String content,
			String appVersion,String phoneNum, NdCallbackListener listener) {
		String signKey = JsonUtils.getSignKey();
		String packageName = context.getPackageName();
		new FeedbackSubmitRequest().submitFeedback(context, feedbackTypeId, content, appVersion, phoneNum, signKey, packageName, listener);
	}
	
	public void requestVerificationCode(Context context, String phoneNum, String appKey, String extInfo, String uin, boolean install, final NdCallbackListener<Integer> listener) {
		new VerificationCodeRequest().request(phoneNum, appKey, extInfo, uin, install, context, listener);
	}
	
	public void getThirdAccountType(Context context, String account, String pwd, boolean isAuto, final NdCallbackListener<NdThirdAccountTypeInfo> listener) {
		new ThirdAccountRequest().request(account, pwd, isAuto, context, listener);
	}
	
	/**
	 * The stored account name is blanked only when clearName is true. The remember flag is always
	 * switched off, and LoginAccountStore.clear always runs last.
	 */
	public void clearCredentials(Context context, boolean clearName) {
		if (clearName) {
			LoginAccountStore.setAccountName(context, "");
		}

		LoginAccountStore.setRemember(context, false);
		LoginAccountStore.clear(context);
	}

	/**
	 * If the cache already holds entries, a new listener first receives them synchronously and is
	 * then registered for later updates. This way it also sees data that was loaded before it
	 * subscribed.
	 */
	public void addUpdateListener(UpdateListener listener) {
		if (CacheManager.getInstance().hasEntries()) {
			List<CacheEntry> entries = CacheManager.getInstance().getEntries();
			listener.update(UpdateManager.getInstance(), entries);
		}

		UpdateManager.getInstance().addListener(listener);
	}
	
	/**
	 * Writes the app id and key under ndappid and ndappkey, the same keys restoreAppIdFromBundle
	 * reads. A null bundle is ignored.
	 */
	public void saveAppIdToBundle(Bundle bundle) {
		if (null == bundle) {
			return;
		}
		bundle.putInt("ndappid", ChannelManager.getInstance().getAppId());
		bundle.putString("ndappkey", ChannelManager.getInstance().getAppKey());
	}
	
	/**
	 * Sends only the pay-password setting, in the third PermissionRequest argument, with the other
	 * arguments null. When canPayPassword is null, nothing is sent and the listener is never
	 * called.
	 */
	public void updatePayPasswordPermission(NDCanPayPassword canPayPassword, Context context, final NdCallbackListener<NdPermission> listener) {
		if (null != canPayPassword) {
			new PermissionRequest().request(null, null, String.valueOf(canPayPassword.value()), null, context, listener);
		}
	}
	
	/**
	 * An age bound of -1 means no bound and is sent as null. Sex maps NULL to "0", Male to "1" and
	 * Female to "2"; any other value leaves it null. For example, ages 18 and -1 with Female send
	 * "18", null and "2", followed by the province, city and the pager's index and size.
	 */
	public void searchStrangers(NdAdvanceSearch search, NdPagination pager, Context context, NdCallbackListener<NdPageList<NdStrangerUserInfo>> listener) {
		StrangerSearchRequest r = new StrangerSearchRequest();
		String strAgeBegin = null;
		String strAgeEnd = null;
		String strSex = null;
		if (search.getAgeBegin() != -1) {
			strAgeBegin = String.valueOf(search.getAgeBegin());
		}
		if (search.getAgeEnd() != -1) {
			strAgeEnd = String.valueOf(search.getAgeEnd());
		}
		NdSex sex = search.getSex();
		if (NdSex.NULL == sex) {
			strSex = "0";
		} else if (NdSex.Male == sex){
			strSex = "1";
		} else if (NdSex.Female == sex) {
			strSex = "2";
		}
		r.request(strAgeBegin, strAgeEnd, strSex, 
				search.getProvince(), search.getCity(), 
				pager.getPageIndex(), pager.getPageSize(), 
				context, listener);
	}
	
	/**
	 * Both prices are formatted with the pattern 0.00, which gives two decimals with
	 * DecimalFormat's default half-even rounding. For example, 3.5 becomes "3.50" and 0.999
	 * becomes "1.00". The count is sent as plain text.
	 */
	public void createPurchaseOrder(NdBuyInfo order, Context context, NdCallbackListener<Double> listener) {
		DecimalFormat df = new DecimalFormat("0.00");
		new PurchaseOrderRequest().request(order.getSerial(), order.getProductId(), order.getProductName(), 
				df.format(order.getProductPrice()), df.format(order.getProductOrginalPrice()), String.valueOf(order.getCount()), 
				order.getPayDescription(), 
				context, listener);
	}
	
	/**
	 * Builds an optional yyyyMM filter where -1 means a value was not given. With both given, year
	 * 5 and month 7 give "000507". With month only, the current year is used; with year only, the
	 * current month; with both -1, the date stays null. A given month outside 1 to 12 reports
	 * ND_COM_PLATFORM_ERROR_PARAM and sends nothing.
	 */
	public void queryRechargeRecords(NdPagination pager, int year, int month, Context context, NdCallbackListener<NdPageList<NdReChargingRecord>> listener) {
		RechargeRecordRequest r = new RechargeRecordRequest();
		
		String date = null;

		if (-1 != year && -1 != month) {
			if (month < 1 || month > 12) {
				listener.callback(NdErrorCode.ND_COM_PLATFORM_ERROR_PARAM, null);
				return;
			}
			date = String.format("%04d%02d", year, month);
		} else if ((-1 == year) && (-1 != month)) {
			if (month < 1 || month > 12) {
				listener.callback(NdErrorCode.ND_COM_PLATFORM_ERROR_PARAM, null);
				return;
			}
			
			long time = System.currentTimeMillis();
			Date d1 = new Date(time);
			// The current year and month come from the device clock in the default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy");                        
			String y = sdf.format(d1);   
			date = String.format("%s%02d", y, month);
		} else if (-1 != year && -1 == month) {
			long time = System.currentTimeMillis();                        
			Date d2 = new Date(time);                        
			SimpleDateFormat sdf = new SimpleDateFormat(
					"MM");                        
			String m = sdf.format(d2);  
			date = String.format("%04d%s", year, m);
		}
		
		r.request(pager.getPageIndex(), pager.getPageSize(), date, context, listener);
	}
	
	public void queryFriendsPage(NdPagination pager, int type, Context context, NdCallbackListener<NdPageList<NdFriendUserInfo>> listener) {
		new FriendPageRequest().request(pager, String.valueOf(type), context, listener);
	}
	
	
	public void queryAppAchievements(NdPagination nDPage, int appId, String key,
			Context context, NdCallbackListener<NdPageList<NdAppAchieveInfo>> listener) {
		new AppAchievementRequest().request(nDPage, appId, key, context, listener);
	}

	/**
	 * Uses the app id held in AccountState rather than taking one as a parameter.
	 */
	public void queryPayRecords(NdPagination nDPage, Context context, NdCallbackListener<NdPageList<NdPayRecord>> listener) {
		new PayRecordListRequest().requestPayRecords(AccountState.appId, nDPage.getPageIndex(), nDPage.getPageSize(),
				context, listener);
	}
	
	/**
	 * A null userId falls back to the logged-in uin from getUin. Other ids are sent unchanged.
	 */
	public void queryUserRanks(NdPagination nDPage, String targetId, String userId, int rankType, int order, 
			Context context, NdCallbackListener<NdRankPageList<NdUserRankInfo>> listener) {
		if (null == userId) {
			userId = getUin();
		}
		new UserRankRequest().request(nDPage, targetId, userId, rankType, order, context, listener);
	}
	
	public void payForAnother(NdPayForAnotherRequest request, Context context
			, NdCallbackListener<NdPayByAnotherRequestResultInfo> listener) {
		new PayForAnotherRequest().requestPayForAnother(request, context, listener);
	}
	
	/**
	 * Nothing is sent, and the listener is not called, when permission or its add-friend setting
	 * is null. The add-friend value always goes in the second argument. The pay-password value is
	 * included in the third only when present; otherwise null is sent there.
	 */
	public void updatePermission(NdPermission permission, Context context, NdCallbackListener listener) {
		if (null != permission) {
			NdAddFriendPermission canAddFriend = permission.getAddFriendPermission();
			if (null != canAddFriend) {
				PermissionRequest r = new PermissionRequest();
				if (null != permission.getCanPayPassword()) {
					r.request(null, String.valueOf(canAddFriend.getCanAddFriend()), 
							String.valueOf(permission.getCanPayPassword().value()), 
							null, context, listener);
				} else {
					r.request(null, String.valueOf(canAddFriend.getCanAddFriend()), 
							null, null, context, listener);
				}
			}
		}
	}

	public void updateUserInfo(NdUserInfo userInfo, Context context, NdCallbackListener listener) {
		new UserInfoUpdateRequest().request(userInfo, context, listener);
	}	

	public void setAppKey(String appKey) {
		AccountState.appKey = appKey;
	}
	
	/**
	 * Unpacks the three low bits of flags into "1" or "0" strings for the values 1, 2 and 4, in
	 * that order. For example, flags 5 sends "1", "0", "1", and flags 8 sends all "0", because
	 * higher bits are ignored.
	 */
	public void queryUserInfo(String uin, int flags, Context context,
			NdCallbackListener<NdUserInfo> listener) {
		new SingleUserInfoRequest().request(
				uin, 
				((flags & 1) != 0) ? "1" : "0", 
				((flags & 2) != 0) ? "1" : "0", 
				((flags & 4) != 0) ?"1" : "0",
				context, listener);
	}
	
	/**
	 * Any type other than 1 or 2 is replaced by 1 before sending, so the server only ever receives
	 * "1" or "2".
	 */
	public void queryStrangersByType(String userId, int type,
			NdPagination nDPage, Context context,
			NdCallbackListener<NdPageList<NdStrangerUserInfo>> listener) {
		switch(type) {
			case 1:
			case 2:
				break;
			default:{
				type = 1;
			}
		}
		
		new StrangerTypeRequest().request(userId, String.valueOf(type), nDPage.getPageIndex(), nDPage.getPageSize(), 
				context, listener);
	}
	
	public void queryMsg(String userId, int type, String msgId,
			Context context, final NdCallbackListener listener) {
		new MsgQueryRequest().request(userId, type, msgId, context, listener);
	}
	
	public void requestString(String msg, Context context,
			NdCallbackListener<String> listener) {
		new StringRequest().request(msg, context, listener);
	}
	
	public void sendMessageContent(String msgTo, NdMsgContent msg,
			Context context, NdCallbackListener<String> listener) {
		new MessageSendRequest().request(msgTo, msg.getContent(), context, listener);
	}
	
	/**
	 * A null keyword is sent as an empty string. queryFriends relies on this: it passes null to
	 * list friends without a filter.
	 */
	public void searchFriends(String keyWord, NdPagination nDPage,
			Context context,
			NdCallbackListener<NdPageList<NdFriendUserInfo>> listener) {
		if (keyWord == null) {
			keyWord = "";
		}
		new FriendSearchRequest().request(keyWord, nDPage.getPageIndex(), nDPage.getPageSize(),
				context, listener);
	}
	
	public void requestPair(String data, String updateTime, Context context,
			NdCallbackListener listener) {
		new PairRequest().request(data, updateTime, context, listener);
	}
	
	public void requestTriple(String msg, String strMark, String appKey, 
			Context context, NdCallbackListener listener) {
		new PairRequestB().request(msg, strMark, context, listener);
	}
	
	/**
	 * The auto flag goes to the LoginRequest constructor, and the remember flag goes to
	 * requestData along with the id, token and name.
	 */
	public void requestLogin(String userId, String userToken,
			String userName, boolean remember, boolean auto, Context context,
			NdCallbackListener listener) {
		new LoginRequest(auto).requestData(userId, userToken, userName, remember, context,
				listener);
	}
	
	public void uploadData(String key, String val, byte[] serverHost,
			Context context, NdCallbackListener listener) {
		new UploadRequest().request(key, val, serverHost, context, listener);
	}
	
	public void redeemGoods(String key, boolean check, String pwd,
			Context context, NdCallbackListener<NdRedeemGoodsInfo> listener) {
		new RedeemRequest().request(key, check, pwd, context, listener);
	}
	
	public void unlockAchievements(List<NdAchieveUnlockInfo> achievements,
			Context context, NdCallbackListener listener) {
		new UnlockRequest().request(achievements, context, listener);
	}
	
	public void queryUsersBy(List<String> uins, String type, Context context,
			NdCallbackListener listener) {
		new QueryUsersRequest().request(uins, type, context, listener);
	}
	
	public void getUserInfoList(List<String> users, boolean base,
			boolean ext, boolean login, Context context,
			NdCallbackListener<List<NdUserInfo>> listener) {
		new BatchUserInfoRequest().requestUserInfo(users, base, ext, login,
				context, listener);
	}
	
	public void setAutoUpdateEnabled(boolean enabled) {
		AccountState.autoUpdateEnabled = enabled;
	}
	
	/**
	 * false clears the remembered flag through clearRemember, and true sets it. In both cases
	 * LoginAccountStore.clear runs afterwards.
	 */
	public void updateRememberLogin(boolean save, Context context) {
		if (!save) {
			LoginAccountStore.clearRemember(context);
		} else {
			LoginAccountStore.setRemember(context, save);
		}
		
		LoginAccountStore.clear(context);
	}

	public void uploadBytes(byte[] serialized, Context context,
			NdCallbackListener<String> listener) {
		new BytesUploadRequest().request(serialized, context, listener);
	}
			
	/**
	 * Returns true only when the stored config is valid, marked for auto-login, and
	 * LoginAccountStore holds a non-empty password. The login itself waits for a fresh temporary
	 * token: on code 0 it logs in with the config; on any other code the listener gets that code
	 * and null. A true result means this chain was started.
	 */
	public boolean autoLogin(final Context context,
			final NdCallbackListener listener, NdMiscCallbackListener.OnLoginProcessListener processListener) {
		final NdLoginConfig config = loadLoginConfig(context);
		if ((config != null) && config.isValid()) {
			if (config.isAutoLogin()) {
				String key = LoginAccountStore.getPassword(context);

				if (!((key == null) || key.equals(""))) {
					// loadLoginConfig returns only a mask in place of the password, so the real
					// stored value must be put back here before the login request uses it.
					config.setPassword(key);
					if (processListener != null) {
						NdMiscCallbackListener.setOnLoginProcessListener(processListener);
					}

					NdCallbackListener tokenListener = new NdCallbackListener() {
						public void callback(int returnCode, Object arg) {
							if (returnCode == 0) {
								loginWithConfig(config, context, listener);
							} else {
								listener.callback(returnCode, null);
							}
						}
					};
					requestTempToken(context, tokenListener);

					return true;
				}
			}
		}

		return false;
	}
	
	/**
	 * Registers the optional process listener globally before starting the login. A null or
	 * invalid config returns false without calling the listener.
	 */
	public boolean login(NdLoginConfig config, Context context,
			NdCallbackListener listener, NdMiscCallbackListener.OnLoginProcessListener processListener) {
		if ((config != null) && config.isValid()) {
			if (processListener != null) {
				NdMiscCallbackListener.setOnLoginProcessListener(processListener);
			}

			return loginWithConfig(config, context, listener);
		}

		return false;
	}
	
	/**
	 * The loader is a shared instance and the type is state on it, so the type is set on every
	 * call before loading. The other icon getters do the same.
	 */
	public boolean getPortraitIcon(String id, String checkSum, int dimension, Context context,
			NdCallbackListener<NdIcon> listener) {
		PortraitLoader loader = PortraitLoader.getInstance();
		loader.setType(ChannelManager.TYPE_PORTRAIT);
		return loader.load(id, dimension, checkSum, context, listener);
	}
	
	/**
	 * Proceeds only when the stored config has save-password on and LoginAccountStore holds a
	 * non-empty password. The caller's user name and both flags then replace the stored values
	 * before logging in. In every other case it returns false and the listener is not called.
	 */
	public boolean loginWithSavedCredentials(String userName, boolean savePassword,
			boolean autoLogin, Context context, NdCallbackListener listener,
			NdMiscCallbackListener.OnLoginProcessListener processListener) {
		NdLoginConfig config = loadLoginConfig(context);
		if ((config != null) && config.isValid()) {
			if (config.isSavePassword()) {
				String password = LoginAccountStore.getPassword(context);

				if (!((password == null) || password.equals(""))) {
					config.setUserName(userName);
					config.setPassword(password);
					config.setAutoLogin(autoLogin);
					config.setSavePassword(savePassword);
					if (processListener != null) {
						NdMiscCallbackListener.setOnLoginProcessListener(processListener);
					}

					return loginWithConfig(config, context, listener);
				}
			}
		}

		return false;
	}

	public int getAppId() {
		return AccountState.appId;
	}

	/**
	 * Looks the order up in AccountState.orderStates. A stored "0" gives 0 and any other non-blank
	 * value gives -18003. A missing map, null key, absent entry or blank value gives -18004.
	 * removeOrderState deletes entries from the same map.
	 */
	public int checkOrderState(String key) {
		int code = 0;

		if (AccountState.orderStates == null) {
			code = -18004;
		} else {
			if (key != null) {
				String strCode = AccountState.orderStates.get(key);
				if (strCode == null || strCode.trim().equals("".trim())) {
					code = -18004;
				} else {
					if (strCode == null || strCode.trim().equals("".trim())) {
						code = -18004;
					} else {
						if (strCode.equals("0")) {
							code = 0;
						} else {
							code = -18003;
						}
					}
				}
			} else {
				code = -18004;
			}
		}
		return code;
	}

	/**
	 * HasSimCard is "1" only when the telephony service reports a subscriber id and
	 * JsonUtils.hasSimCard also returns true; otherwise it is "0". SessionId comes from
	 * getSessionId, which is null when not logged in, and StringBuilder.append then writes the
	 * text null.
	 */
	public String getRechargeUrl(Context context) {
		String imsi = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		String hasSimCard = "0";
		if (imsi != null) {
			hasSimCard = "1";
		}
		hasSimCard = (JsonUtils.hasSimCard(context) == true) ? hasSimCard : "0";
		String url = UrlBuilder.buildUrl(-1, ApiConstants.webRechargeUrl);
		StringBuilder builder = new StringBuilder(String.valueOf(url));
		builder.append("?SessionId=").append(getSessionId());
		builder.append("&HasSimCard=").append(hasSimCard);
		return builder.toString();
	}

	/**
	 * Sets the flag that isInitialized and isSdkReady report.
	 */
	public void setInitialized(int mode) {
		AccountState.initialized = true;
	}

	public void queryRanks(int targetId, Context context, NdCallbackListener<NdPageList<NdRankInfo>> listener) {
		new RankRequest().request(targetId, context, listener);
	}
	
	public void queryFriendsByGroup(int groupId, NdPagination nDPage, Context context, NdCallbackListener<NdPageList<NdFriendUserInfo>> listener) {
		new FriendsGroupRequest().request(groupId, nDPage, context, listener);
	}

	public void useProduct(int appId, String productId, int count, String desc,
			Context context, NdCallbackListener<NdProductUseResult> listener) {
		new UseProductRequest().request(appId, productId, count, desc, context, listener);
	}
	
	public void queryProductOwnership(int appId, String id, Context context, 
			NdCallbackListener<NdProductOwnershipInfo> listener) {
		new ProductOwnershipRequest().request(appId, id, context, listener);
	}
	
	/**
	 * Uses the same temporary-token-first order as getAppPromotions, then asks TargetRequest about
	 * targetAppId. A failed token request passes its code and null to the listener.
	 */
	public void checkPromotionTarget(final Context context, final int targetAppId,
			final NdCallbackListener<Boolean> listener) {
		if(TextUtils.isEmpty(AccountState.tempToken)) {
			new TempTokenRequest().request(context, new NdCallbackListener() {
				public void callback(int errCode, Object data) {
					if(errCode == 0) {
						new TargetRequest().requestWithTarget(context, targetAppId, listener);
					}
					else if(listener != null) {
						listener.callback(errCode, null);
					}
				}
			});
		} else {
			new TargetRequest().requestWithTarget(context, targetAppId, listener);
		}
	}
	
	public void getDeviceAccounts(Context context, NdCallbackListener<ArrayList<String>> listener) {
		new DeviceAccountsRequest().request(context, listener);
	}
	
	public void getProductInfo(Context context, String productId, NdCallbackListener<NdProductInfo> listener) {
		new ProductInfoRequest().request(productId, context, listener);
	}

	public void registerAccount(Context context, String account, String md5,
			NdCallbackListener listener) {
		new BindingRequest().request(account, md5, context, listener);
	}
	
	/**
	 * Bundle.getInt returns 0 and getString returns null for missing keys. A bundle that
	 * saveAppIdToBundle never wrote therefore sets app id 0 and key null.
	 */
	public void restoreAppIdFromBundle(Bundle bundle) {
		if (null == bundle) {
			return;
		}
		int appId = bundle.getInt("ndappid");
		String appKey = bundle.getString("ndappkey");
		setAppId(appId);
		setAppKey(appKey);
	}
	
	public void removeUpdateListener(UpdateListener listener) {
		UpdateManager.getInstance().removeListener(listener);
	}

	public void queryStrangersPage(NdPagination nDPage, int type, Context context, NdCallbackListener<NdPageList<NdStrangerUserInfo>> listener) {
		new StrangersPageRequest().request(nDPage, String.valueOf(type), context, listener);
	}

	/**
	 * Lists all friends by searching with a null keyword, which searchFriends turns into an empty
	 * string.
	 */
	public void queryFriends(NdPagination nDPage, Context context, NdCallbackListener<NdPageList<NdFriendUserInfo>> listener) {
		searchFriends(null, nDPage, context, listener);
	}

	public void queryTinyActivities(String userId, int type,
			NdPagination nDPage, Context context, NdCallbackListener<NdPageList<NdTinyActivityMsgInfo>> listener) {
		new TinyActivitiesRequest().request(userId, null, String.valueOf(type), nDPage, context, listener);
	}

	public void virtualPay(String orderId, int gameCurrency, String token,
			Context context, NdCallbackListener<NdVirtualPayResult> listener) {
		new VirtualPayRequest().request(orderId, gameCurrency, token, context, listener);
	}
	
	/**
	 * A null user id is sent as an empty string.
	 */
	public void requestStringTo(String userId, Context context, final NdCallbackListener listener) {
		if (userId == null) {
			userId = "";
		}
		
		new StringToRequest().request(userId, context, listener);
	}


	/**
	 * Unlike searchFriends, this passes the keyword through unchanged, including null.
	 */
	public void queryFriendsSearch(String keyword, NdPagination nDPage,
			Context context,
			NdCallbackListener<NdPageList<NdFriendUserInfo>> listener) {
		new FriendSearchRequest().request(keyword, nDPage.getPageIndex(), nDPage.getPageSize(), context, listener);
	}
	
	/**
	 * Registers a receiver for incoming SMS broadcasts, with priority 1000, before the message is
	 * sent, so a reply that arrives straight away can still be caught. The receiver is given the
	 * password, the listener and the Context it is registered on.
	 */
	public void registerSmsReceiver(String msg, String password, Context context, 
			NdCallbackListener<Integer> listener){
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		localIntentFilter.setPriority(1000);
		ND2BindPhoneBroadReceiver bindPhoneBroadReceiver = new ND2BindPhoneBroadReceiver(password, listener, context);
		context.registerReceiver(bindPhoneBroadReceiver, localIntentFilter);

		JsonUtils.sendSms(msg, password, context);
	}
	
	public void changePassword(String uin, String accountName, String password,
			Context context, NdCallbackListener listener) {
		new UserKeyRequest().request(uin, accountName, password, context, listener);
	}
	
	public void requestPhoneWithOptions(String phone, String imei,
			String password, boolean scanned, boolean encrypt,
			Context context, NdCallbackListener listener) {
		new PhoneRequest().request(phone, imei, context, listener);
	}
	
	public boolean getAppIcon(String id, String checkSum, int dimension, Context context, NdCallbackListener<NdIcon> listener) {
		AppIconLoader loader = AppIconLoader.getInstance();
		loader.setType(ChannelManager.TYPE_APP);
		return loader.load(id, dimension, checkSum, context, listener);
	}

	public void uploadRanks(List<NdUploadRankInfo> ranks, Context context, NdCallbackListener listener) {
		new UploadRankRequest().request(ranks, context, listener);
	}
	
	public void queryUsers(List<String> uins, String type, Context context, NdCallbackListener<List<String>> listener) {
		new QueryUsersRequest().request(uins, type, context, listener);
	}
	
	public void setShowPhoneBind(boolean show) {
		AccountState.showPhoneBind = show;
	}
	
	public String getAppKey() {
		return AccountState.appKey;
	}
	
	/**
	 * Same address, session id and SIM rule as getRechargeUrl, with supportFlags=2 appended at the
	 * end.
	 */
	public String getSupportUrl(Context context){
		String imsi = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		String hasSimCard = "0";
		if (imsi != null) {
			hasSimCard = "1";
		}
		hasSimCard = (JsonUtils.hasSimCard(context) == true) ? hasSimCard : "0";
		String url = UrlBuilder.buildUrl(-1, ApiConstants.webRechargeUrl);
		StringBuilder builder = new StringBuilder(String.valueOf(url));
		builder.append("?SessionId=").append(getSessionId());
		builder.append("&HasSimCard=").append(hasSimCard);
		builder.append("&supportFlags=").append("2");
		return builder.toString();
	}

	public void queryModuleSwitches(int appId, Context appContext, final NdCallbackListener<List<NdModuleSwitchInfo>> listener) {
		new ModuleSwitchRequest().request(appId, appContext, listener);
	}

	public void queryPurchasedProducts(int category, NdPagination nDPage, Context context, NdCallbackListener<NdPageList<NdPurchasedProductInfo>> listener) {
		new PurchasedProductsRequest().request(category, nDPage, context, listener);
	}

	public void queryPromotionInfo(Context context, int targetAppId, NdCallbackListener<PromotionInfo> listener) {
		new PromotionInfoRequest().request(context, targetAppId, listener);
	}
	
	/**
	 * Does nothing, and never calls the listener, when not logged in. Otherwise it stops
	 * UpdateManager, starts the LogoutRequest, and clears local state immediately without waiting
	 * for the server's answer.
	 */
	public void logout(Context context, final NdCallbackListener listener) {
		if (isLoggedIn()) {
			UpdateManager.getInstance().stop();
			new LogoutRequest().request(context, listener);
			AccountState.reset();
			AccountState.sessionId = null;
		}
	}

	public void sendBindSmsCode(Context context, String phoneNum,
			NdCallbackListener<Object> listener) {
		new PhoneNumRequest().requestPhoneNum(phoneNum, context, listener);
	}
	
	public void queryThirdPlatformUsers(NdPagination nDPage, int type,
			Context context, NdCallbackListener<NdPageList<ThirdPlatformUserInfo>> listener) {
		new ThirdPlatformUsersRequest().request(nDPage, type, context, listener);
	}

	public void queryStrangersNearby(NdPagination nDPage, Context context, NdCallbackListener<NdPageList<NdStrangerUserInfo>> listener) {
		new StrangersNearbyRequest().request(nDPage, context, listener);
	}

	/**
	 * Ignores a null serial or a missing map. Removing a key that is absent has no effect.
	 */
	public void removeOrderState(String orderSerial) {
		if ((null != orderSerial) && (null != AccountState.orderStates)) {
			AccountState.orderStates.remove(orderSerial);
		}
	}

	/**
	 * Sends -1 in all three value arguments together with a user id. checkAddFriend and
	 * checkCanPay send the same values with a null user id, while checkPayPermission sends -1 only
	 * in the fourth argument.
	 */
	public void checkPermission(String userId, Context context, NdCallbackListener<NdPermission> listener) {
		new PermissionRequest().request(userId, "-1", "-1", "-1", context, listener);
	}
	
	public void queryFriendApps(String friendId, NdPagination nDPage, Context context, 
			NdCallbackListener<NdPageList<NdFriendAppInfo>> listener) {
		new FriendAppsRequest().request(friendId, nDPage, context, listener);
	}
	
	public void requestAddFriend(String userId, String message,
			Context context,
			NdCallbackListener<NdRequestAddFriendResult> listener) {
		new AddFriendRequest().request(userId, message, context, listener);
	}
	
	public boolean getAchievementIcon(String id, String checkSum, int dimension, Context context,
			NdCallbackListener<NdIcon> listener) {
		AchievementIconLoader loader = AchievementIconLoader.getInstance();
		loader.setType(ChannelManager.TYPE_ACHIEVEMENT);
		return loader.load(id, dimension, checkSum, context, listener);
	}

	/**
	 * Uses the same SIM rule as getRechargeUrl. It calls UrlBuilder.init first and builds from
	 * source -3 with ApiConstants.virtualPayUrl, then appends the session id and the SIM flag.
	 */
	public String getPaymentUrl(Context context) {
		String simIdentity = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		String hasSimCard = "0";
		if (simIdentity != null) {
			hasSimCard = "1";
		}
		hasSimCard = (JsonUtils.hasSimCard(context) == true) ? hasSimCard : "0";
		UrlBuilder.init();
		String prefix = UrlBuilder.buildUrl(-3, ApiConstants.virtualPayUrl);

		StringBuilder builder = new StringBuilder(String.valueOf(prefix));

		builder.append("?SessionId=").append(getSessionId());
		builder.append("&HasSimCard=").append(hasSimCard);
		return builder.toString();
	}

	public void queryCategories(int appId, Context appContext,
			final NdCallbackListener<List<NdCateInfo>> listener) {
		new CategoryRequest().request(appId, appContext, listener);
	}

	public void requestStringOnly(Context context,
			NdCallbackListener<String> listener) {
		new StringOnlyRequest().request(context, listener);
	}

	public void queryNewAppCount(Context context, String userId, NdCallbackListener<NdNewAppCount> listener) {
		new NewAppCountRequest().requestNewAppCount(userId, context, listener);
	}

	public void queryDynamics(NdPagination nDPage, Context context, NdCallbackListener<NdPageList<DynamicInfo>> listener) {
		new DynamicsRequest().request(nDPage, context, listener);
	}

	public void checkPayPassword(String password, Context context,
			NdCallbackListener listener) {
		new CheckPayPasswordRequest().checkPayPassword(password, context, listener);
	}

	public void queryDynamicsByUser(String targetUserId, NdPagination nDPage, Context context, 
			NdCallbackListener<NdPageList<DynamicInfo>> listener) {
		new DynamicsByUserRequest().request(targetUserId, nDPage, context, listener);
	}

	public void requestDual(String data, String update, Context context,
			NdCallbackListener listener) {
		new PairRequest().request(data, update, context, listener);
	}

	public boolean hasCacheEntry(String code) {
		return CacheManager.getInstance().hasEntry(code);
	}

	public boolean getLeaderboardIcon(String id, String checkSum, int dimension, Context context,
			NdCallbackListener<NdIcon> listener) {
		LeaderboardIconLoader loader = LeaderboardIconLoader.getInstance();
		loader.setType(ChannelManager.TYPE_LEADERBOARD);
		return loader.load(id, dimension, checkSum, context, listener);
	}

	/**
	 * Returns the array held in AccountState itself, so any change a caller makes to it changes
	 * the shared data.
	 */
	public byte[] getAvatarData() {
		return AccountState.avatarData;
	}

	public int getDefaultType() {
		return 0;
	}

	/**
	 * Returns null when not logged in, even if the cache still holds entries. hasCacheEntry and
	 * getCacheList do not make this check.
	 */
	public CacheEntry getCacheEntry(String code) {
		if (isLoggedIn()) {
			return CacheManager.getInstance().getEntry(code);
		}
		return null;
	}

	/**
	 * Calls UrlBuilder.init, builds from source -2 with the custom virtual-pay address, and
	 * appends the session id, which is the text null when not logged in.
	 */
	public String getCustomVirtualPayUrl(Context context) {
		UrlBuilder.init();
		String strUrl = UrlBuilder.buildUrl(-2, ApiConstants.customVirtualPayUrl);
		StringBuilder builder = new StringBuilder(String.valueOf(strUrl));
		builder.append("?SessionId=").append(getSessionId());
		return builder.toString();
	}

	public void checkAddFriend(Context context, NdCallbackListener<NdPermission> listener) {
		new PermissionRequest().request(null, "-1", "-1", "-1", context, listener);
	}

	/**
	 * Reads the cached FAQ for the menu value and sends its version, or null when nothing is
	 * cached. A null or empty reply returns the cached copy, which may itself be null. Otherwise
	 * the reply is saved and read back, so the listener receives what FeedbackCache parses rather
	 * than the raw JSON.
	 */
	public void loadFaqList(final Context context, final String menuValue,
			final NdCallbackListener<FaqList> listener) {
		final FaqList faq = FeedbackCache.loadFaq(context, menuValue);
		NdCallbackListener menuUpdateListener = new NdCallbackListener() {
			public void onResult(int code, JSONObject jsonObject) {
				if ((jsonObject == null) || (jsonObject.length() == 0)) {
					listener.callback(code, faq);
				} else {
					FeedbackCache.saveFaq(context, jsonObject.toString(),
							menuValue);
					listener.callback(code, FeedbackCache.loadFaq(context, menuValue));
				}
			}

			public void callback(int arg0, Object obj) {
				// The raw result must be a JSONObject or null; any other type throws
				// ClassCastException here.
				onResult(arg0, (JSONObject) obj);
			}
		};

		new MenuUpdateRequest().requestMenuUpdate(context, menuValue,
				faq == null ? null : faq.getVersion(), menuUpdateListener);
	}

	public void queryUserMsgs(NdPagination nDPage, Context context,
			NdCallbackListener<NdPageList<NdUserMsgInfo>> listener) {
		new UserMsgRequest().request(nDPage, context, listener);
	}

	/**
	 * Reduces the QueryResult to its integer value and passes the request's code through
	 * unchanged. When no result arrives, the value is -1, so for example a failed request gives
	 * (code, -1).
	 */
	public void queryPayStatus(String orderSerial, Context appContext,
			final NdCallbackListener<Integer> listener) {
		NdCallbackListener statusListener = new NdCallbackListener() {
			public void onResult(int code, QueryResult result) {
				if (result != null)
					listener.callback(code, result.getValue());
				else {
					listener.callback(code, -1);
				}
			}

			public void callback(int arg0, Object arg1) {
				onResult(arg0, (QueryResult) arg1);
			}
		};
		new PayResultRequest().request(orderSerial, appContext, statusListener);
	}

	public void queryTinyMsgs(String userId, NdPagination nDPage,
			Context context,
			NdCallbackListener<NdPageList<NdTinyMsgInfo>> listener) {
		new TinyMsgRequest().request(userId, nDPage, context, listener);
	}

	/**
	 * Unlike the other icon getters, no dimension is taken from the caller; 1 is always passed.
	 */
	public boolean getThirdPlatformIcon(String id, String checkSum, Context context,
			NdCallbackListener<NdIcon> listener) {
		ThirdPlatformIconLoader loader = ThirdPlatformIconLoader.getInstance();
		loader.setType(ChannelManager.TYPE_THIRD_PLATFORM);
		return loader.load(id, 1, checkSum, context, listener);
	}

	public boolean getGoodsIcon(String id, String checkSum, int dimension, Context context,
			NdCallbackListener<NdIcon> listener) {
		GoodsIconLoader loader = GoodsIconLoader.getInstance();
		loader.setType(ChannelManager.TYPE_GOODS);
		return loader.load(id, dimension, checkSum, context, listener);
	}

	public void getAppPromotionText(int appId, Context context, NdCallbackListener<String> listener) {
		new AppPromotionTextRequest().request(appId, context, listener);
	}
	
	public String getVersion() {
		return "3.2.7.1";
	}

	/**
	 * Looks first in CredentialStore and falls back to LoginAccountStore. Either source yields
	 * null when the current subscriber id and the stored device id are both known and differ. A
	 * real password is never returned: when one is stored, the config carries a mask. When no
	 * password is stored, auto-login is forced off.
	 */
	public NdLoginConfig loadLoginConfig(Context context) {
		NdLoginConfig config = null;
		NdLoginConfig loginConfig = new NdLoginConfig();

		String imsi = JsonUtils.getSubscriberId(context);

		CredentialStore store = new CredentialStore(null);

		String storedUserName = "";
		boolean storedAutoLogin = false;
		if (store.hasCredentials()) {
			storedUserName = store.getUserName();
			storedAutoLogin = store.isAutoLogin();

			// credentials saved for another device are ignored
			String storedIdentity = store.getDeviceId();
			if ((imsi != null) && (storedIdentity != null)
					&& !imsi.equals(storedIdentity)) {
				return null;
			}

			if (storedUserName == null) {
				return null;
			}

			// An empty stored user name is not used here; control moves on to the
			// LoginAccountStore path below.
			if (store.getUserName().length() > 0) {
				loginConfig.setUserName(store.getUserName());

				boolean isAutoLogin = store.isAutoLogin();
				boolean isSavePassword = store.isSavePassword();
				if (isAutoLogin || isSavePassword) {
					String key = store.getPassword();

					if ((key != null) && !key.equals("")) {
						// The mask only signals that a password exists. autoLogin and
						// loginWithSavedCredentials replace it with the value from
						// LoginAccountStore before logging in.
						loginConfig.setPassword("********");
					}

					if (TextUtils.isEmpty(key)) {
						isAutoLogin = false;
					}
				}

				loginConfig.setAutoLogin(isAutoLogin);
				loginConfig.setSavePassword(isSavePassword);
				config = loginConfig;
				return config;
			}
		}

		String deviceId = LoginAccountStore.getStoredDeviceId(context);

		// Stored data is accepted when either id is unknown or both match; a mismatch returns
		// null. A null account name also ends with a null config.
		if (((imsi == null) || (deviceId == null)) || imsi.equals(deviceId)) {
			String userName = LoginAccountStore.getAccountName(context);
			if (userName == null) {
				config = null;
			} else {
				loginConfig.setUserName(userName);

				boolean isAutoLogin = LoginAccountStore.isAutoLogin(context);
				if (storedUserName.length() > 0 && !storedAutoLogin) {
					isAutoLogin = false;
				}

				boolean isSavePassword = LoginAccountStore.isSavePassword(context);
				if (isAutoLogin || isSavePassword) {
					String key = LoginAccountStore.getPassword(context);
					if ((key != null) && !key.equals("")) {
						loginConfig.setPassword("********");
					}

					if (TextUtils.isEmpty(key)) {
						isAutoLogin = false;
					}
				}
				loginConfig.setAutoLogin(isAutoLogin);
				loginConfig.setSavePassword(isSavePassword);
				config = loginConfig;
			}
		} else {
			return null;
		}

		return config;
	}

	/**
	 * Calls UrlBuilder.init, then builds the address from source -4, using the caller's key as the
	 * second argument.
	 */
	public String getServiceUrlByKey(String key){
		UrlBuilder.init();
		return UrlBuilder.buildUrl(-4, key);
	}

	public void queryOnlineStatus(int uin, Context appContext,
			NdCallbackListener listener) {
		new SessionRequest().requestSession(uin, appContext, listener);
	}

	public void checkPayPermission(Context context, NdCallbackListener<NdPermission> listener) {
		new PermissionRequest().request(null, null, null, "-1", context, listener);
	}

	public void queryFeedbackDetail(Context context, String feedbackId,
			NdCallbackListener<FeedbackListData> listener) {
		new FeedbackDetailRequest().requestFeedbackDetail(context, feedbackId,
				listener);
	}

	public void querySysMsgs(NdPagination nDPage, Context context,
			NdCallbackListener<NdPageList<NdSysMsgInfo>> listener) {
		new SysMsgRequest().request(nDPage, context, listener);
	}

	public void queryPayResult(String orderSerial, Context appContext,
			final NdCallbackListener<QueryResult> listener) {
		new PayResultRequest().request(orderSerial, appContext, listener);
	}

	public void queryThirdAccount(String userName, String password,
			final Context context,
			final NdCallbackListener<NdThirdAccountTypeInfo> listener) {
		new ThirdAccountTypeRequest().request(userName, password, context, listener);
	}

	public String getUserToken() {
		return AccountState.userToken;
	}

	public void checkCanPay(Context context, NdCallbackListener<NdPermission> listener) {
		new PermissionRequest().request(null, "-1", "-1", "-1", context, listener);
	}
	
	public void requestWithString(String uin,
			Context context, NdCallbackListener listener) {
		new StringParamRequest().request(uin, context, listener);
	}

	public void queryThirdAccountType(String userId, String password,
			Context context,
			final NdCallbackListener<NdThirdAccountTypeInfo> listener) {
		new ThirdAccountTypeRequest().request(userId, password, context, listener);
	}

	/**
	 * Returns false when there is no valid config. It also returns false when no password is
	 * stored, because loadLoginConfig forces auto-login off in that case.
	 */
	public boolean isAutoLoginEnabled(Context context) {
		NdLoginConfig config = loadLoginConfig(context);
		if ((config != null) && config.isValid()) {
			return config.isAutoLogin();
		}
		return false;
	}
	
	/**
	 * Returns null whenever isLoggedIn is false, including during a guest login.
	 */
	public String getAccessToken() {
		if (isLoggedIn()) {
			return AccountState.accessToken;
		} else {
			return null;
		}
	}

	/**
	 * Unlike clearCredentials, this also blanks the stored password and always blanks the account
	 * name, before switching off the remember flag and calling clear.
	 */
	public void clearAllCredentials(Context context) {
		LoginAccountStore.setPassword(context, "");
		LoginAccountStore.setAccountName(context, "");
		LoginAccountStore.setRemember(context, false);
		LoginAccountStore.clear(context);
	}

	public void queryVirtualBalance(final Context context,
			final NdCallbackListener<NdVirtualCurrencyBalance> listener) {
		new VirtualBalanceRequest().request(context, listener);
	}

	public void requestStringResult(String strData,
			Context context, NdCallbackListener<String> listener) {
		new StringResultRequest().request(strData, context, listener);
	}

	public void requestObjectPair(String data, String update,
			Context context, final NdCallbackListener<Object> listener) {
		new PairRequest().request(data, update, context, listener);
	}

	/**
	 * Returns the session id for both account and guest logins, and null only for NotLogin.
	 */
	public String getSessionId() {
		NdLoginStatus status = getLoginStatus();
		if (NdLoginStatus.NotLogin == status) {
			return null;
		}
		return AccountState.sessionId;
	}

	/**
	 * Stores null as the password, where clearAllCredentials stores an empty string. autoLogin and
	 * loginWithSavedCredentials treat both as having no password.
	 */
	public void clearPassword(Context context) {
		LoginAccountStore.setPassword(context, null);
	}

	public void getBalance(Context appContext,
			final NdCallbackListener<Double> listener) {
		new BalanceRequest().requestBalance(appContext, listener);
	}
	
	public void queryMsgContent(String id, Context context,
			final NdCallbackListener<NdMsgContent> listener) {
		new MsgContentRequest().request(id, context, listener);
	}
	
	public void bindPhone(String verifyCode, String phoneNum, Context context,
			final NdCallbackListener<TextResult> listener) {
		new PhoneBindRequest().request(verifyCode, phoneNum, context, listener);
	}
	
	/**
	 * Falls back to the temporary token whenever isLoggedIn is false, including during a guest
	 * login, where getSessionId would return the session id instead.
	 */
	public String getSessionIdOrTempToken() {
		if (isLoggedIn()) {
			return AccountState.sessionId;
		}
		return AccountState.tempToken;
	}

	public void refreshSessionData(Context context) {
		if (ChannelManager.getInstance().isLoggedIn()) {
			final String uin = getUin();
			// The friend cache (CacheManager, by uin) is filled anew from the whole friend list,
			// after refresh has dropped another user's data.
			CacheManager.getInstance().clear();
			// UpdateManager.refresh runs on every reply, even a failed one, using the uin captured
			// before the request was sent.
			loadFriendList(context, new NdCallbackListener<List<BaseFriendInfo>>() {
				@Override
				public void callback(int code, List<BaseFriendInfo> friends) {
					UpdateManager.getInstance().refresh(context, uin);
					// The loop condition checks the code and the list on every pass, so a failed
					// or null reply adds nothing to the cache.
					for (int i = 0; code == 0 && friends != null && i < friends.size(); i++) {
						CacheManager.getInstance().addEntry(friends.get(i).getUin());
					}
				}
			});
		}
	}

	/**
	 * With a null listener, no request is sent at all.
	 */
	public void queryCounts(Context context,
			final NdCallbackListener<int[]> listener) {
		if (listener != null)
			new QueryCountsRequest().request(context, listener);
	}

	public void queryDetailSysMsg(String msgId, Context context,
			NdCallbackListener<NdDetailSysMsgInfo> listener) {
		new DetailSysMsgRequest().request(msgId, context, listener);
	}

	public void requestStringPair(String paramType, String uin, Context context, 
			final NdCallbackListener<String> listener) {
		new StringPairRequest().request(paramType, uin, context, listener);
	}

	public String getChannelName(Context context) {
		return JsonUtils.readChannelName(context);
	}

	/**
	 * Sends the package name, the signing key and the installed versionCode as text. If the
	 * package cannot be found, the error is printed and the listener is never called.
	 */
	public void checkNewVersion(Context context,
			final NdCallbackListener<NdNewAppVersionInfo> listener) {
		try {
			NewVersionRequest r = new NewVersionRequest();
			String packageName = context.getPackageName();
			r.request(packageName, JsonUtils.getSignKey(),
					String.valueOf(context.getPackageManager().getPackageInfo(
							packageName, 0).versionCode), context, listener);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
	}

	public void forgetUser(String userName, Context context, final NdCallbackListener listener) {
		new ForgetUserRequest().forgetUser(userName, context, listener);
	}
	
	public void requestInfoPair(String info, String imsi, Context context, 
			final NdCallbackListener listener) {
		new InfoPairRequest().request(info, imsi, context, listener);
	}
	
	/**
	 * Most session getters in this class depend on this flag. This class does not assign
	 * AccountState.loggedIn directly.
	 */
	public boolean isLoggedIn() {
		return AccountState.loggedIn;
	}

	public void queryAppServices(Context appContext,
			final NdCallbackListener<NdAppServProInfo> listener) {
		new AppServiceRequest().request(appContext, listener);
	}

	public void queryPayForAnother(String orderSerial, Context context,
			NdCallbackListener<NdPayForAnotherOrder> listener) {
		new PayForAnotherOrderRequest().requestPayForAnotherOrder(orderSerial,
				context, listener);
	}

	public void queryAppSwitch(String data, String appId, Context context,
			final NdCallbackListener<Boolean> listener) {
		new AppSwitchRequest().request(data, appId, context, listener);
	}

	public boolean isSdkReady() {
		return AccountState.initialized;
	}


	public boolean isNetworkReady(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}

	public void resetSdk() {
		AccountState.reset();
	}

	/**
	 * When logged in, it answers immediately with code 0 and {userToken, appType as text}, without
	 * a network call, and only if the listener is not null. Otherwise CredentialsRequest fetches
	 * the values.
	 */
	public void getCredentials(Context context,
			NdCallbackListener<String[]> listener) {
		if (isLoggedIn()) {
			String[] credentials = { AccountState.userToken,
					String.valueOf(AccountState.appType) };

			if (listener != null)
				listener.callback(0, credentials);
		} else {
			new CredentialsRequest().request(context, listener);
		}
	}

	public void queryMsgTags(String tag, Context context,
			final NdCallbackListener<NdMsgTagResp> listener) {
		new MsgTagRequest().request(tag, context, listener);
	}
	
	public void requestTagPair(String type, String paramTag,
			Context context, final NdCallbackListener listener) {
		new TagPairRequest().request(type, paramTag, context, listener);
	}

	/**
	 * Performs the same local clearing as logout, but always, without checking isLoggedIn, sending
	 * a server request or calling a listener.
	 */
	public void clearSession() {
		UpdateManager.getInstance().stop();
		AccountState.reset();
		AccountState.sessionId = null;
	}

	public void queryThirdPartyPlatforms(Context context,
			NdCallbackListener<List<NdThirdPartyPlatform>> listener) {
		new ThirdPartyPlatformsRequest().request(context, listener);
	}

	public void requestByTag(String tag, Context context, NdCallbackListener listener) {
		new TagRequest().request(tag, context, listener);
	}
	
	public String getAccountToken() {
		if (isLoggedIn()) {
			return AccountState.accountToken;
		} else {
			return null;
		}
	}

	public void queryThirdAccountTypes(Context context,
			NdCallbackListener<List<NdThirdAccountTypeInfo>> listener) {
		new ThirdAccountTypeListRequest().request(context, listener);
	}

	public void queryAccountType(String appId, Context context,
			final NdCallbackListener<AccountTypeResult> listener) {
		new AccountTypeRequest().request(appId, context, listener);
	}

	public String getStoredToken() {
		return AccountState.accountToken;
	}

	public void queryThirdAccountTypeFirst(Context context,
			NdCallbackListener<NdThirdAccountTypeInfo> listener) {
		new DefaultThirdAccountRequest().request(context, listener);
	}

	public String getUin() {
		return AccountState.uin;
	}

	public void queryPlatformInfo(Context context, NdCallbackListener listener) {
		new PlatformInfoRequest().requestData(context, listener);
	}

	public String getNickName() {
		return AccountState.nickName;
	}
	
	public void queryDefaultAccountType(Context context,
			NdCallbackListener<AccountTypeResult> listener) {
		new DefaultAccountTypeRequest().request(context, listener);
	}

	public void queryServiceResult(Context context, final NdCallbackListener<ServiceResult> listener) {
		new ServiceResultRequest().request(context, listener);
	}

	public boolean isPhoneBound() {
		return AccountState.phoneBound;
	}

	public boolean isAutoUpdateEnabled() {
		return AccountState.autoUpdateEnabled;
	}

	public void fetchConfig(Context context, final NdCallbackListener listener) {
		new GetConfigRequest().fetchConfig(context, listener);
	}
	
	/**
	 * An appType of 0 counts as no app type.
	 */
	public boolean hasAppType() {
		return AccountState.appType != 0;
	}

	public void getPromotionAwards(final Context context, final NdCallbackListener<List<NdAppPromotionAward>> listener) {
		if(TextUtils.isEmpty(AccountState.tempToken)) {
			new TempTokenRequest().request(context, new NdCallbackListener() {
				public void callback(int errCode, Object data) {
					if(errCode == 0) {
						new AwardListRequest().requestAwards(context, listener);
					}
					else if(listener != null) {
						listener.callback(errCode, null);
					}
				}
			});
		} else {
			new AwardListRequest().requestAwards(context, listener);
		}
	}

	/**
	 * Payment counts as supported unless paymentSupport is exactly "0". A null value, "1" or an
	 * empty string all count as supported.
	 */
	public boolean isPaymentSupported() {
		String supported = AccountState.paymentSupport;
		return supported == null || !supported.equals("0");
	}

	public void queryCheck(final Context context,
			final NdCallbackListener<Boolean> listener) {
		if(TextUtils.isEmpty(AccountState.tempToken)) {
			new TempTokenRequest().request(context, new NdCallbackListener() {
				public void callback(int errCode, Object data) {
					if(errCode == 0) {
						new CheckRequest().requestCheck(context, listener);
					}
					else if(listener != null) {
						listener.callback(errCode, null);
					}
				}
			});
		} else {
			new CheckRequest().requestCheck(context, listener);
		}
	}

	/**
	 * Builds a new object from the shared fields on each call. Only the uin, nick name and
	 * checksum are filled in.
	 */
	public NdMyUserInfo getMyUserInfo() {
		NdMyUserInfo userInfo = new NdMyUserInfo();
		NdMyBaseInfo baseInfo = new NdMyBaseInfo();
		baseInfo.setUin(AccountState.uin);
		baseInfo.setNickName(AccountState.nickName);
		baseInfo.setCheckSum(AccountState.checkSum);
		userInfo.setNdMyBaseInfo(baseInfo);
		return userInfo;
	}

	/**
	 * Sends the cached menu's update time, or null when nothing is cached. If the listener has
	 * been destroyed, the reply is dropped. An empty reply returns the cached menu with hasNew
	 * false. Otherwise the server's LatestReplyTime is compared with the cached one, and hasNew is
	 * true only when the server's time is later.
	 */
	public void queryFeedbackMenu(final Context context,
			final NdCallbackListener<FeedbackMenuList> listener) {
		final FeedbackMenuList menuList = FeedbackCache.loadMenu(context,
				getUin());

		NdCallbackListener menuUpdateListener = new NdCallbackListener() {
			public void onResult(int code, JSONObject jsonObject) {
				if (listener.isDestroy()) { // the menu screen that asked has been left
					return;
				}
				listener.setResult(getResult());
				long menuListUpdateTime = 0L;
				long jsonUpdateTime = 0L;
				if ((jsonObject == null) || (jsonObject.length() == 0)) {
					if (menuList != null) {
						menuList.setHasNew(false);
					}
					listener.callback(code, menuList);
				} else {
					if ((jsonObject != null) || (jsonObject.length() > 0)) {
						String jsonUpdateStr = jsonObject
								.optString("LatestReplyTime");
						// A blank or missing reply time counts as 0, so a cached menu with any
						// real reply time is never marked new against it.
						if ((jsonUpdateStr == null)
								|| jsonUpdateStr.trim().equals("".trim()))
							jsonUpdateTime = 0L;
						else {
							jsonUpdateTime = DateUtil.parse(jsonUpdateStr,
									"yyyy-MM-dd HH:mm:ss").getTime();
						}

						if (menuList != null) {
							String menuListUpdate = menuList
									.getLatestReplyTime();
							if ((menuListUpdate == null)
									|| menuListUpdate.trim().equals("".trim()))
								menuListUpdateTime = 0L;
							else {
								menuListUpdateTime = DateUtil.parse(
										menuListUpdate, "yyyy-MM-dd HH:mm:ss")
										.getTime();
							}

							// Only the in-memory cached menu takes the server's reply time;
							// nothing here writes it back to FeedbackCache.
							menuList.setLatestReplyTime(jsonUpdateStr);
						}

						if (jsonObject.optJSONArray("MenuList") != null) {
							// This local menuList hides the cached one. The times compared below
							// were computed from the cached menu before the reply was parsed.
							FeedbackMenuList menuList = FeedbackCache
									.parseMenuJson(jsonObject.toString());
							menuList.setJsonString(jsonObject.toString());
							// For example, a cached time of 1000 ms against a server time of 2000
							// ms sets hasNew true, while equal times set it false.
							if (menuListUpdateTime >= jsonUpdateTime) {
								menuList.setHasNew(false);
							} else {
								menuList.setHasNew(true);
							}
							listener.callback(code, menuList);
						} else {
							if (menuList != null) {
								if (menuListUpdateTime >= jsonUpdateTime) {
									menuList.setHasNew(false);
								} else {
									menuList.setHasNew(true);
								}
							}
							listener.callback(code, menuList);
						}
					}
				}
			}

			public void callback(int arg0, Object obj) {
				onResult(arg0, (JSONObject) obj);
			}
		};
		new FeedbackMenuRequest().requestFeedbackMenu(context,
				menuList == null ? null : menuList.getUpdateTime(),
				menuUpdateListener);
	}

	public String getSessionSecret() {
		if (isLoggedIn()) {
			return AccountState.sessionSecret;
		} else {
			return null;
		}
	}

	/**
	 * Sends the cached service info's timestamp. A null reply returns the cached copy as it is.
	 * Otherwise the reply is saved and read back, and when it has no FeedbackTypeList, the type
	 * list from the earlier cache is copied in so the reply does not drop it.
	 */
	public void queryFeedbackTypes(final Context context,
			final NdCallbackListener<ServiceInfo> listener) {
		final ServiceInfo serviceInfo = FeedbackCache.loadServiceInfo(context,
				getAppId());

		NdCallbackListener resourceListener = new NdCallbackListener() {
			public void onResult(int code, JSONObject jsonObject) {
				if (jsonObject == null) {
					listener.callback(code, serviceInfo);
				} else {
					FeedbackCache.saveServiceInfo(context,
							jsonObject.toString(), getAppId());
					ServiceInfo freshServiceInfo = FeedbackCache
							.loadServiceInfo(context, getAppId());

					if (jsonObject.opt("FeedbackTypeList") == null
							&& serviceInfo != null) {
						freshServiceInfo.setTypeList(
								serviceInfo.getTypeList());
					}

					listener.callback(code, freshServiceInfo);
				}
			}

			public void callback(int arg0, Object obj) {
				onResult(arg0, (JSONObject) obj);
			}
		};

		new FeedbackTypesRequest().requestFeedbackTypes(context,
				serviceInfo == null ? null : serviceInfo.getTimestamp(),
				resourceListener);
	}

	/**
	 * Returns the cache's entries with no login check, unlike getCacheEntry.
	 */
	public List<CacheEntry> getCacheList() {
		return CacheManager.getInstance().getEntries();
	}

	public void queryFeedbackList(final Context context,
			final NdCallbackListener<List<FeedbackInfo>> listener) {
		new FeedbackListRequest().requestFeedbackList(context, listener);
	}
	
	/**
	 * Counts the same entries that refreshSessionData adds for each friend uin.
	 */
	public int getCacheCount() {
		return CacheManager.getInstance().size();
	}
		
}
