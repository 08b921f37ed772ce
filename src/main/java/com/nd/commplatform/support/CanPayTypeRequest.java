/*
 * Asks the account module (service 6) which payment type a phone number can use, and hands the
 * answer to the listener as an Integer. queryPayType stores its inputs in fields, builds a new
 * Downloader with three callbacks, then submits. The returned id goes into requestId and into
 * pendingRequests, paired with the DownloadStats that collects the reply bytes. The callbacks act
 * only for the current requestId. handleResponse drops the pending request before parsing, then
 * reports -2 for nonzero transport errors, -3 for empty or invalid bodies, and the server's code
 * otherwise.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class CanPayTypeRequest extends BaseRequest {

	private String phoneNumber;

	/**
	 * Overwritten by each sendRequest, so once a later query starts, callbacks for an earlier id
	 * no longer match and are ignored.
	 */
	private int requestId;

	private Downloader netListener;

	private ServerResponse response;

	/**
	 * Maps a request id to the DownloadStats that receives its bytes; sendRequest adds the entry
	 * and cancelRequest removes it.
	 */
	private HashMap<Integer, DownloadStats> pendingRequests = new HashMap<Integer, DownloadStats>();


	/**
	 * Must run before sendRequest, which passes netListener to submit; a new Downloader is created
	 * on each query.
	 */
	private void setupCallbacks() {
		netListener = new Downloader();
		netListener.setOnSuccessListener(new Downloader.OnSuccessListener() {

			@Override
			public void onSuccess(final int correlationId, int result) {
				if (correlationId == requestId) {
					handleResponse(correlationId);
				}
			}
		});

		netListener.setErrorListener(new Downloader.ErrorListener() {

			@Override
			public void onError(final int correlationId, int error) {
				// Status 0 returns for any id without notifying; only a nonzero status with the
				// matching id reports -2.
				if (error == 0) {
					return;
				}
				if (correlationId == requestId) {
					notifyResult(response,
							-2, null);
				}
			}
		});

		netListener.setFailureListener(new Downloader.FailureListener() {

			@Override
			public void onFailure(int correlationId, int failture,
					Exception exception) {
				if (correlationId == requestId) {
					// A failure with status 0 is ignored, so no result is sent for it.
					if (failture == 0) {
						return;
					}
					notifyResult(response,
							-2, null);
				}
			}
		});

	}

	/**
	 * Any exception is printed and swallowed, so handleResponse goes on to parse the reply either
	 * way.
	 */
	private void cancelRequest() {
		try {
			DownloadManager.getInstance().cancel(requestId, netListener);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void handleResponse(int correlationId) {
		DownloadStats stats = pendingRequests.get(correlationId);

		// The entry leaves pendingRequests here, but the local stats reference keeps the received
		// data usable below.
		cancelRequest();

		if (stats.getData() == null || stats.getData().length == 0) {
			notifyResult(response,
					-3, null);
			return;
		}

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
			String paymentType = response.getValue("CanPayType");
			// A null or blank value becomes "0", so an empty CanPayType reaches the listener as
			// Integer 0. Other non-numeric text would make Integer.valueOf throw
			// NumberFormatException.
			if (paymentType == null || paymentType.trim()
					.equals("".trim())) {
				paymentType = "0";
			}
			// Set before notifyResult, so listeners see the flag already updated.
			AccountState.phoneBound = true;
			notifyResult(response, resultCode, Integer.valueOf(paymentType));
			break;
		// Code 2 clears the login flag and the session id.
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

	private int sendRequest() {
		DownloadStats statistics = new DownloadStats();

		DownloadManager downloadManager = DownloadManager.getInstance();
		UrlBuilder.init();
		// The service code 6 here matches the one in the packet header built by buildRequestBody.
		requestId = downloadManager.submit(UrlBuilder.build(6, ApiConstants.MODULE_ACCOUNT), buildRequestBody(),
				statistics, null, netListener, context);

		pendingRequests.put(requestId, statistics);

		return requestId;
	}

	private byte[] buildRequestBody() {
		RequestPacket packet = new RequestPacket((byte) 0, (short) 6,
				context);
		return packet.encode(buildParams());
	}

	private HashMap<String, String> buildParams() {
		Logger.info("TAG", "Set request parameters!", context);
		ParamMap paramMap = new ParamMap();
		paramMap.add("PhoneNum", phoneNumber);
		return paramMap;
	}

	/**
	 * Returns the submitted id at once; the pay type arrives later through listener, as an Integer
	 * only on code 0.
	 */
	public int queryPayType(String phoneNumber,Context context,NdCallbackListener<Integer> listener){
		this.phoneNumber = phoneNumber;
		this.context = context;
		this.listener = listener;

		setupCallbacks();
		Logger.info(logTag, "begin request data!", context);
		return sendRequest();
	}
}
