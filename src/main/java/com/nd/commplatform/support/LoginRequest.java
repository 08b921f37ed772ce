package com.nd.commplatform.support;

import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.support.core.ResultCodeConverter;

import java.util.HashMap;

/**
 * One-shot request that sends the account login data and, on a zero result code, copies the
 * returned fields into AccountState and LoginHelper.
 */
public class LoginRequest extends BaseRequest {
	private String password;
	private String accountName;
	private String nickName;
	private boolean autoLogin;
	
	/**
	 * This is the id of the latest submission. Callbacks with any other id are ignored.
	 */
	private int requestId;
	
	private Downloader netListener;
	/**
	 * This holds the last parsed response. Error callbacks pass it as is, so it may be null or an
	 * earlier response.
	 */
	private ServerResponse response;
	/**
	 * Maps a request id to the stats object that receives its response bytes; an entry is added on
	 * send and removed when the response is handled.
	 */
	private HashMap<Integer, DownloadStats> pendingRequests = new HashMap<Integer, DownloadStats>();
	private boolean serverFlag = false;
	

	/**
	 * The serverFlag argument is ignored here; the field stays false unless the response sets it.
	 */
	public LoginRequest(boolean serverFlag) {
	}
	
	/**
	 * Creates a fresh Downloader for each request, so callbacks from an earlier listener never
	 * reach this one.
	 */
	private void setupCallbacks() {
		netListener = new Downloader();
		netListener.setOnSuccessListener(new Downloader.OnSuccessListener() {

			@Override
			public void onSuccess(final int correlationId, int result) {
				// Callbacks for any id other than the most recent requestId are dropped.
				if (correlationId == requestId) {
					handleResponse(correlationId);
				}
			}
		});

		netListener.setErrorListener(new Downloader.ErrorListener() {

			@Override
			public void onError(final int correlationId, int error) {
				// An error code of 0 is treated as no error and ends nothing.
				if (error == 0) {
					return;
				}
				if (correlationId == requestId) {
					// Network errors reach the listener as -2 with no data.
					notifyResult(response, -2, null);
				}
			}
		});

		netListener.setFailureListener(new Downloader.FailureListener() {

			@Override
			public void onFailure(int correlationId, int failture,
					Exception exception) {
				if (correlationId == requestId) {
					if (failture == 0) {
						// A failure code of 0 is ignored, like an error code of 0.
						return;
					}
					notifyResult(response, -2, null);
				}
			}
		});

	}
	
	/**
	 * Returns the server result code; only on 0 are AccountState and the session prefs overwritten. A
	 * missing code counts as 0, and a non-numeric one as 3001.
	 */
	private int saveLoginResult() {
		int retCode = 0;
		String code = response.getValue(Codec.decode("AD9A8C8A938BBC909B9A"));
		if(code != null) {
			try {
				retCode = Integer.parseInt(code);
			} catch (Exception e) {
				// a result code that is not a number counts as 3001
				retCode = 3001;
			}
		}
		if (retCode != 0) {
			return retCode;
		}
		
		// Each field is stored as sent, and is null when absent.
		AccountState.uin = response.getValue(Codec.decode("AA9691"));
		AccountState.accountName = response.getValue(Codec.decode("AA8C9A8DB19E929A"));
		AccountState.nickName = response.getValue(Codec.decode("B1969C94B19E929A"));
		AccountState.sessionKey = response.getValue(Codec.decode("AF9E86AA8C9A8DB19E929A"));
		AccountState.serverUrl = response.getValue(Codec.decode("B39E8C8BAA8F93909E9BBC90918B9E9C8BAB96929A"));
		AccountState.serverFlag = response.getValue(Codec.decode("BE8A8B90B390989691AC969891"));
		AccountState.sessionId = response.getValue(Codec.decode("AC9A8C8C969091B69B"));	
		AccountState.deviceKey= response.getValue(Codec.decode("BC979A9C94AC8A92"));
		
		// The flags are first written false and then true, so both end as true.
		LoginHelper.setLoggedIn(context, false);
		LoginHelper.setAutoLogin(context, false);
		// The saved user id is the account name, not the uin.
		LoginHelper.setUserId(context, AccountState.accountName);
		LoginHelper.setServerFlag(context, AccountState.serverFlag);
		
		LoginHelper.setLoggedIn(context, true);
		LoginHelper.setAutoLogin(context, true);
		// The stored session key is Codec.getSignature, not the sessionKey from the response.
		LoginHelper.setSessionKey(context, Codec.getSignature(context));
		
		
		String versionCode = response.getValue(Codec
				.decode("B29E87AA8C9A8DBC908A918B"));
		// An empty or blank value keeps the previous versionCode; a non-numeric value throws
		// NumberFormatException out of this method.
		if (versionCode != null
				&& !versionCode.trim().equals("".trim())) {
			AccountState.versionCode = Integer.valueOf(versionCode)
					.intValue();
		}
		
		// This is set only after the fields above are stored; a code-2 response elsewhere sets it
		// back to false.
		AccountState.loggedIn = true;
		
		// Only the exact string "1" sets the flag. The constructor never sets it.
		String switchFlag = response.getValue(Codec.decode("B68CB088919A8D"));
		if (switchFlag != null && switchFlag.equals("1")) {
			serverFlag = true;
		}
		RecentStore.addEntry(context, AccountState.accountName, AccountState.serverFlag);
		// Runs after RecentStore has recorded the user id, so that entry is written before the
		// session is cleared.
		LoginHelper.clearSession(context);
		// A successful account login always ends guest mode.
		AccountState.guestLogin = false;
		
		// This runs last, after every account field and stored value is in place.
		Bootstrap.finishBoot(context);

		return retCode;
	}
	
	/**
	 * Always cancels and forgets the request first, whatever the outcome, so every path leads to
	 * exactly one notifyResult call.
	 */
	private void handleResponse(int correlationId) {
		// stats must be read before cancelRequest removes its entry.
		DownloadStats stats = pendingRequests.get(correlationId);

		cancelRequest();

		// An empty body gives -3, the same code as an unparsable one; network errors give -2.
		if (stats.getData() == null || stats.getData().length == 0) {
			notifyResult(response, -3, null);
			return;
		}

		// The response is kept in a field, so later error callbacks for this id report it.
		response = new ServerResponse(stats.getData());

		if (!response.isValid()) {
			Logger.warn(logTag, "Invalid data!", context);
			notifyResult(response, -3, null);
			return;
		}

		int resultCode = response.getCode();
		switch (resultCode) {
		case 0:
			Logger.info(logTag, "success request data!", context);
			int retCode = saveLoginResult();
			// A nonzero code from saveLoginResult replaces the server's 0, so a bad or non-numeric
			// inner code reaches the listener instead.
			if(retCode == 0) {
				// The ad cache starts only after a full success.
				cacheAd();
				retCode = resultCode;
			}
			notifyResult(response, retCode, null);
			break;
		// Code 2 clears the login flag and the session id before reporting.
		case 2:
			Logger.warn(logTag, "this error code is " + resultCode, context);
			AccountState.loggedIn = false;
			AccountState.sessionId = null;
			notifyResult(response, resultCode, null);
			break;
		default:
			Logger.warn(logTag, "this error code is " + resultCode, context);
			notifyResult(response, resultCode, null);
			break;
		}

	}
	
	/**
	 * Requests fresh config and reloads the ad cache whatever result code comes back.
	 */
	private void refreshData() {
		NdCallbackListener listener = new NdCallbackListener() {
			
			@Override
			public void callback(int code, Object arg1) {
				cacheAd();
			}
		};
		new GetConfigRequest().fetchConfig(context, listener);
	}

	private void cacheAd() {
		// Nothing starts without a uin.
		if(!TextUtils.isEmpty(AccountState.uin)) {
			SdkBootstrap.start(context);
		}
	}
	
	private void cancelRequest() {
		try {
			// If cancel throws, the pending entry is not removed, and the exception is only
			// printed.
			DownloadManager.getInstance().cancel(requestId, netListener);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * UrlBuilder.init runs before every build, so no header state carries over from a previous
	 * request.
	 */
	private int sendRequest() {
		DownloadStats statistics = new DownloadStats();

		DownloadManager downloadManager = DownloadManager.getInstance();
		UrlBuilder.init();
		// requestId is set from submit's return value. The callbacks compare against it.
		requestId = downloadManager.submit(UrlBuilder.build(3, ApiConstants.MODULE_ACCOUNT), buildRequestBody(),
				statistics, null, netListener, context);

		pendingRequests.put(requestId, statistics);

		return requestId;
	}

	private byte[] buildRequestBody() {
		// The short 3 is the same command number sent in the URL.
		RequestPacket packet = new RequestPacket(
				(byte) 2, (short) 3, context);
		return packet.encode(buildParams());
	}

	private HashMap<String, String> buildParams() {
		Logger.info("TAG", "Set request parameters!", context);
		ParamMap paramMap = new ParamMap();
		
		paramMap.add(Codec.decode("AA8C9A8DB19E929A"), accountName);
		paramMap.add(Codec.decode("AF5435817EC7C352"), password);
		paramMap.add(Codec.decode("B1969C94B19E929A"), nickName);
		// The auto-login flag is sent as "1" or "0".
		paramMap.add(Codec.decode("B68CAF8D9AAD9A98968C8B9A8D"), autoLogin ? "1" : "0");
		paramMap.add(Codec.decode("BC979E91919A93B69B"), DeviceInfo.getIdentifier(context));
		// The channel is null when the manifest has no channel meta-data.
		paramMap.put(Codec.decode("B6BCBCB6BB"), JsonUtils.readChannelName(context));
		return paramMap;
	}
	
	
	/**
	 * 账号登录（ChannelManager 的登录入口）
	 * <p>
	 * The name goes out as the nick name too. After a successful login the account name is saved,
	 * and the password with it when it is to be saved (LoginAccountStore, read back by the automatic login).
	 */
	public void login(final String userName, final String password, boolean autoLogin,
			final boolean savePassword, final Context context, final NdCallbackListener listener) {
		// The nick name is null here, so requestData sends the account name as the nick name.
		requestData(userName, password, null, autoLogin, context, new NdCallbackListener() {
			@Override
			public void callback(int code, Object data) {
				if (code == 0) {
					// The order matters. The password and remember flags are written before clear,
					// which then removes the password unless savePassword is set and drops the
					// cached record.
					LoginAccountStore.setAccountName(context, userName);
					LoginAccountStore.setPassword(context, password);
					LoginAccountStore.setRemember(context, savePassword);
					LoginAccountStore.clear(context);
				}
				if (listener != null && !listener.isDestroy()) {
					listener.setResult(getResult());
					// The result is set first, then the code is converted before it reaches the
					// caller.
					listener.callback(ResultCodeConverter.convert(code), data);
				}
			}
		});
	}

	/**
	 * Does nothing unless checkState(5) passes. A null or blank nickName falls back to the account
	 * name.
	 */
	public void requestData(String accountName, String password, String nickName, boolean autoLogin, 
			Context context,
			NdCallbackListener listener) {
		// When this fails, nothing is sent and the listener is never called.
		if (!checkState(5)) {
			return;
		}
		this.accountName = accountName;
		this.password = password;
		if(nickName == null || nickName.trim().equals("".trim())) {
			this.nickName = this.accountName;
		}
		else {
			this.nickName = nickName;
		}
		
		this.autoLogin = autoLogin;
		// These fields are set before setupCallbacks and sendRequest, which read them.
		this.context = context;
		this.listener = listener;

		// A new Downloader is made before sending, so submit gets this request's listener.
		setupCallbacks();
		Logger.info(logTag, "begin request data!", context);
		sendRequest();
	}
	
}
