/*
 * Fetches the account balance from the server and reports it to a listener as a Double.
 * requestBalance stores the context and listener, builds a fresh Downloader with three listeners
 * and submits a packet of type 103 through the DownloadManager singleton. The returned id and its
 * DownloadStats go into pendingRequests. When the download finishes, handleResponse drops the
 * request and parses the reply into a ServerResponse. It then either updates the shared
 * AccountState fields and reports the balance, or passes an error code on.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class BalanceRequest extends BaseRequest<Double> {

	/**
	 * Id of the latest submitted request. Every listener compares incoming ids against it, so a
	 * reused instance only acts on callbacks for its most recent submission.
	 */
	private int requestId;

	private ServerResponse response;

	private HashMap<Integer, DownloadStats> pendingRequests;

	private Downloader downloader;

	{
		pendingRequests = new HashMap<Integer, DownloadStats>();
	}

	private void registerListeners() {
		downloader = new Downloader();
		downloader.addListener(new Downloader.OnSuccessListener() {

			@Override
			public void onSuccess(int id, int length) {
				if (id != requestId) {
					return;
				}
				handleResponse(id);
			}
		});
		downloader.addListener(new Downloader.ErrorListener() {

			@Override
			public void onError(int id, int statusCode) {
				// A status of 0 is ignored here and in onFailure. Any other status reports -2 with
				// no value.
				if (statusCode == 0) {
					return;
				}
				if (id != requestId) {
					return;
				}
				notifyResult(response, -2, null);
			}
		});
		downloader.addListener(new Downloader.FailureListener() {

			@Override
			public void onFailure(int id, int statusCode, Exception e) {
				if (id != requestId) {
					return;
				}
				if (statusCode == 0) {
					return;
				}
				notifyResult(response, -2, null);
			}
		});

	}

	private void removeRequest() {
		try {
			DownloadManager manager = DownloadManager.getInstance();
			manager.cancel(requestId, downloader);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Results are -3 for an empty body or one that fails isValid, the parsed balance for code 0,
	 * and otherwise the server code with a null value. The map lookup must come before
	 * removeRequest, which deletes the entry.
	 */
	private void handleResponse(int id) {
		DownloadStats stats = pendingRequests.get(id);
		removeRequest();
		if (stats.getData() == null || stats.getData().length == 0) {
			notifyResult(response, -3, null);
		} else {
			response = new ServerResponse(stats.getData());
			if (!response.isValid()) {
				Logger.warn(logTag, "Invalid data!", context);
				notifyResult(response, -3, null);
			} else {
				final int code = response.getCode();
				switch (code) {
				case 0:
					Logger.info(logTag, "success request data!", context);
					parseBalance(code);
					break;
				// Code 2 clears the login flag and the session id before the code is passed on.
				case 2:
					Logger.warn(logTag, "this error code is " + code, context);
					AccountState.loggedIn = false;
					AccountState.sessionId = null;
					notifyResult(response, code, null);
					break;
				default:
					Logger.warn(logTag, "this error code is " + code, context);
					notifyResult(response, code, null);
					break;
				}
			}
		}
	}

	private int sendRequest() {
		DownloadStats stats = new DownloadStats();
		DownloadManager manager = DownloadManager.getInstance();
		// init runs before build on every submission. The same 103 is used here and as the packet
		// type in buildRequestBody.
		UrlBuilder.init();
		requestId = manager.submit(UrlBuilder.build(
				103, ApiConstants.MODULE_BALANCE),
				buildRequestBody(), stats, null, downloader, context);
		pendingRequests.put(requestId, stats);
		return requestId;
	}

	/**
	 * A missing "HasPassword" counts as true. Otherwise only "1", after trimming, gives true. The
	 * raw balance is stored even when it is null or empty, and a null or empty one reaches the
	 * callback as null. Example: "12.50" gives 12.5. A non-numeric value makes parseDouble throw
	 * NumberFormatException.
	 */
	private void parseBalance(int code) {
		AccountState.needCheckPayPassword = response.getString("NeedCheckPayPassword");
		String result = response.getString("HasPassword");
		if (result == null) {
			AccountState.hasPassword = true;
		} else {
			AccountState.hasPassword = result.trim().equals("1") ? true : false;
		}
		result = response.getString("Balance");
		AccountState.balance = result;
		if (result != null && result.length() > 0) {
			notifyResult(response, code, Double.parseDouble(result));
		} else {
			notifyResult(response, code, null);
		}
	}

	private byte[] buildRequestBody() {
		RequestPacket encoder = new RequestPacket((byte) 0,
				(short) 103, context);
		return encoder.build();
	}

	public int requestBalance(Context context,
			NdCallbackListener<Double> listener) {
		this.context = context;
		super.listener = listener;
		registerListeners();
		Logger.info(logTag, "begin request data!", context);
		return sendRequest();
	}
}
