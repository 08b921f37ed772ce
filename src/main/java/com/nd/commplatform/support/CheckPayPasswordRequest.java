/*
 * Sends the pay password to the pay server as command 101 and reports the outcome through the
 * inherited notifyResult. checkPayPassword stores its inputs, wires three download listeners to a
 * new Downloader and submits the request. The success listener decodes the reply: code 0 copies
 * NeedCheckPayPassword into AccountState, and code 2 clears the login flag and session id. Errors
 * and failures report -2 unless their status is 0, and an empty or invalid body reports -3.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

/**
 * 功能说明: 检查支付密码是否正确
 */
public class CheckPayPasswordRequest extends BaseRequest {
	private String payPassword;
    /**
     * Maps a request id to the stats object that collects its reply body; cancelRequest removes
     * the entry.
     */
    private HashMap<Integer, DownloadStats> pendingRequests = new HashMap<Integer, DownloadStats>();
	private Downloader handler;
	/**
	 * Id of the latest submitted request; listener events for any other id are ignored.
	 */
	private int requestId;
	private ServerResponse response;
	
	/**
	 * A new Downloader is built on each call, so listeners from an earlier call are not attached
	 * to it.
	 */
	private void setupListeners() {
		this.handler = new Downloader();
		this.handler.addListener(new Downloader.OnSuccessListener() {

			@Override
			public void onSuccess(int id, int status) {
				if (id == requestId) {
					handleResponse(id);// completed
				}
			}
		});

		this.handler.addListener(new Downloader.ErrorListener() {
			public void onError(int id, int status) {
				// Status 0 marks a cancelled download, and no callback is made for it.
				if (status == 0) {
					return;// canceled
				}

				if (id == requestId) {
					cancelRequest();
					// response may still be null here, since it is only set once a reply body has
					// been decoded.
					notifyResult(response, -2, null);// unknown error
				}
			}
		});

		this.handler.addListener(new Downloader.FailureListener() {
			public void onFailure(int id, int status, Exception error) {
				if (id != requestId) {
					return;
				}

				if (status == 0) {
					return;// canceled
				}

				cancelRequest();
				notifyResult(response, -2, null);// unknown error
			}

		});
	}
	
	/**
	 * Called only for result code 0, after the response has passed isValid.
	 */
	private void applyPayPasswordConfig()
	{
		//设置是否需要支付密码
		AccountState.needPayPassword = response.getString("NeedCheckPayPassword");
	}
	
	private void handleResponse(int id) {
		DownloadStats stats = pendingRequests.get(id);
		// The stats are read before cancelRequest removes their map entry.
		cancelRequest();// completed

		if ((stats.getData() != null) && (stats.getData().length != 0)) {
			response = new ServerResponse(stats.getData());

			if (!response.isValid()) {
				Logger.warn(logTag, "Invalid data!", context);// invalid data
				notifyResult(response, -3, null);// invalid data
				return;
			}

			int statusCode = response.getResultCode();
			String logMsg = "this error code is " + statusCode;
			// Code 0 applies the config and code 2 clears the login flag and session id. Every
			// code, unknown ones included, is then passed to the listener.
			switch (statusCode) {
			case 0:
				Logger.info(logTag, "success request data!", context);
				applyPayPasswordConfig();
				break;
			case 2:
				Logger.warn(logTag, logMsg, context);// not logined
				AccountState.loggedIn = false;
				AccountState.sessionId = null;
				break;
			default:
				Logger.warn(logTag, logMsg, context);// other result
				break;
			}

			notifyResult(response, statusCode, null);
			return;
		} else {
			notifyResult(response, -3, null);// invalid data
		}
	}

	private void cancelRequest() {
		try {
			DownloadManager.getInstance().cancel(requestId, handler);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int sendRequest() {
		DownloadStats stats = new DownloadStats();

		DownloadManager manager = DownloadManager.getInstance();
		UrlBuilder.init();
		String url = UrlBuilder.build(
				101,
				ApiConstants.PAY_SERVER);
		byte[] requestBody = buildRequestBody();

		// The id returned by submit becomes requestId and keys this stats object in the pending
		// map.
		requestId = manager.submit(url,
				requestBody, stats, null, handler, context);
		pendingRequests.put(requestId, stats);
		return requestId;
	}

	private byte[] buildRequestBody() {
		RequestPacket encoder = new RequestPacket(
				(byte) 2, (short) 101,
				this.context);
		return encoder.encode(buildParams());

	}

	private HashMap<String, String> buildParams() {
		Logger.info("TAG", "Set request parameters!", context);
		ParamMap params = new ParamMap();
		params.add("PayPassword", this.payPassword);
		return params;
	}

	/**
	 * Fields are set before setupListeners and sendRequest because the request body and the
	 * handlers read them; returns the id of the submitted download.
	 */
	public int checkPayPassword(String password, Context context,
			NdCallbackListener callback) {
		this.payPassword = password;
		this.context = context;
		this.listener = callback;

		setupListeners();

		Logger.info(logTag, "begin request data!", context);
		return sendRequest();
	}
}
