package com.nd.commplatform.support;

import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

/**
 * One-shot request that sends the account login data and, on a zero result code, copies the
 * returned fields into AppConfig and SessionPrefs.
 */
public class InitRequest extends BaseRequest {
	private String sessionKey;
	private String userId;
	private String userName;
	private boolean autoLogin;
	
	private int requestId;
	
	private Downloader netListener;
	private ResponseData response;
	/**
	 * Maps a request id to the stats object that receives its response bytes; an entry is added on
	 * send and removed when the response is handled.
	 */
	private HashMap<Integer, DownloadStats> pendingRequests = new HashMap<Integer, DownloadStats>();
	private boolean serverFlag = false;
	

	/**
	 * The serverFlag argument is ignored here; the field stays false unless the response sets it.
	 */
	public InitRequest(boolean serverFlag) {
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
					finish(response, -2, null);
				}
			}
		});

		netListener.setFailureListener(new Downloader.FailureListener() {

			@Override
			public void onFailure(int correlationId, int failture,
					Exception exception) {
				if (correlationId == requestId) {
					if (failture == 0) {
						return;
					}
					finish(response, -2, null);
				}
			}
		});

	}
	
	/**
	 * Returns the server result code; only on 0 are AppConfig and the session prefs overwritten. A
	 * missing code counts as 0, and a non-numeric one as 3001.
	 */
	private int initConfig() {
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
		
		AppConfig.cacheDir = response.getValue(Codec.decode("AA9691"));
		AppConfig.userId = response.getValue(Codec.decode("AA8C9A8DB19E929A"));
		AppConfig.userName = response.getValue(Codec.decode("B1969C94B19E929A"));
		AppConfig.sessionKey = response.getValue(Codec.decode("AF9E86AA8C9A8DB19E929A"));
		AppConfig.serverUrl = response.getValue(Codec.decode("B39E8C8BAA8F93909E9BBC90918B9E9C8BAB96929A"));
		AppConfig.serverFlag = response.getValue(Codec.decode("BE8A8B90B390989691AC969891"));
		AppConfig.lastAdUrl = response.getValue(Codec.decode("AC9A8C8C969091B69B"));	
		AppConfig.deviceKey= response.getValue(Codec.decode("BC979A9C94AC8A92"));
		
		// The flags are first written false and then true, so both end as true.
		SessionPrefs.setLoggedIn(context, false);
		SessionPrefs.setAutoLogin(context, false);
		SessionPrefs.setUserId(context, AppConfig.userId);
		SessionPrefs.setServerFlag(context, AppConfig.serverFlag);
		
		SessionPrefs.setLoggedIn(context, true);
		SessionPrefs.setAutoLogin(context, true);
		SessionPrefs.setSessionKey(context, Codec.getSignature(context));
		
		
		String versionCode = response.getValue(Codec
				.decode("B29E87AA8C9A8DBC908A918B"));
		// An empty or blank value keeps the previous versionCode; a non-numeric value throws
		// NumberFormatException out of this method.
		if (versionCode != null
				&& !versionCode.trim().equals("".trim())) {
			AppConfig.versionCode = Integer.valueOf(versionCode)
					.intValue();
		}
		
		// This is set only after the fields above are stored; a code-2 response elsewhere sets it
		// back to false.
		AppConfig.initialized = true;
		
		String switchFlag = response.getValue(Codec.decode("B68CB088919A8D"));
		if (switchFlag != null && switchFlag.equals("1")) {
			serverFlag = true;
		}
		RecentStore.addEntry(context, AppConfig.userId, AppConfig.serverFlag);
		// Runs after RecentStore has recorded the user id, so that entry is written before the
		// session is cleared.
		SessionPrefs.clearSession(context);
		AppConfig.debugMode = false;
		
		Bootstrap.finishBoot(context);

		return retCode;
	}
	
	/**
	 * Always cancels and forgets the request first, whatever the outcome, so every path leads to
	 * exactly one finish call.
	 */
	private void handleResponse(int correlationId) {
		DownloadStats stats = pendingRequests.get(correlationId);

		cancelRequest();

		// An empty body gives -3, the same code as an unparsable one; network errors give -2.
		if (stats.getData() == null || stats.getData().length == 0) {
			finish(response, -3, null);
			return;
		}

		response = new ResponseData(stats.getData());

		if (!response.isValid()) {
			LogUtil.warn(logTag, "Invalid data!", context);
			finish(response, -3, null);
			return;
		}

		int resultCode = response.getCode();
		switch (resultCode) {
		case 0:
			LogUtil.info(logTag, "success request data!", context);
			int retCode = initConfig();
			// A nonzero code from initConfig replaces the server's 0, so a bad or non-numeric
			// inner code reaches the listener instead.
			if(retCode == 0) {
				cacheAd();
				retCode = resultCode;
			}
			finish(response, retCode, null);
			break;
		// Code 2 clears the initialized flag and the cached ad URL before reporting.
		case 2:
			LogUtil.warn(logTag, "this error code is " + resultCode, context);
			AppConfig.initialized = false;
			AppConfig.lastAdUrl = null;
			finish(response, resultCode, null);
			break;
		default:
			LogUtil.warn(logTag, "this error code is " + resultCode, context);
			finish(response, resultCode, null);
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
		ConfigRequest request = new ConfigRequest();
		request.request(true, context, listener);
	}

	private void cacheAd() {
		if(!TextUtils.isEmpty(AppConfig.cacheDir)) {
			AdCache.getInstance().load(context, AppConfig.cacheDir);
		}
	}
	
	private void cancelRequest() {
		try {
			DownloadManager.getInstance().cancel(requestId, netListener);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * MessageBuilder.init runs before every build, so no header state carries over from a previous
	 * request.
	 */
	private int sendRequest() {
		DownloadStats statistics = new DownloadStats();

		DownloadManager downloadManager = DownloadManager.getInstance();
		MessageBuilder.init();
		requestId = downloadManager.download(MessageBuilder.build(3, ApiConstants.MODULE_ACCOUNT), buildRequestBody(),
				statistics, null, netListener, context);

		pendingRequests.put(requestId, statistics);

		return requestId;
	}

	private byte[] buildRequestBody() {
		RequestPacket packet = new RequestPacket(
				(byte) 2, (short) 3, context);
		return packet.encode(buildParams());
	}

	private HashMap<String, String> buildParams() {
		LogUtil.info("TAG", "Set request parameters!", context);
		ParamMap paramMap = new ParamMap();
		
		paramMap.add(Codec.decode("AA8C9A8DB19E929A"), userId);
		paramMap.add(Codec.decode("AF9E8C8C88908D9B"), sessionKey);
		paramMap.add(Codec.decode("B1969C94B19E929A"), userName);
		paramMap.add(Codec.decode("B68CAF8D9AAD9A98968C8B9A8D"), autoLogin ? "1" : "0");
		paramMap.add(Codec.decode("BC979E91919A93B69B"), DeviceInfo.getIdentifier(context));
		paramMap.put(Codec.decode("B6BCBCB6BB"), Codec.getChannelId(context));
		return paramMap;
	}
	
	
	/**
	 * Does nothing unless checkState(5) passes. A null or blank userName falls back to the user
	 * id.
	 */
	public void requestData(String aId, String aKey, String userName, boolean autoLogin, 
			Context context,
			NdCallbackListener listener) {
		if (!checkState(5)) {
			return;
		}
		this.userId = aId;
		this.sessionKey = aKey;
		if(userName == null || userName.trim().equals("".trim())) {
			this.userName = userId;
		}
		else {
			this.userName = userName;
		}
		
		this.autoLogin = autoLogin;
		this.context = context;
		this.listener = listener;

		setupCallbacks();
		LogUtil.info(logTag, "begin request data!", context);
		sendRequest();
	}
	
}
