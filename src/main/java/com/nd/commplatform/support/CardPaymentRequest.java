/*
 * Submits a card payment (fee, card number, card password and card id) to the pay module under
 * service code 207, and reports the server's code to the listener with no result object.
 * requestCardPayment stores the inputs, builds new Downloader callbacks and submits. requestId
 * ties the callbacks to the pendingRequests entry that holds the download data. On a reply,
 * handleResponse first drops the pending request, then yields -3 for an empty or unparseable body
 * or the server's code otherwise. Transport errors with a nonzero status give -2.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class CardPaymentRequest extends BaseRequest {

	private String feeAmount;
	private String cardNumber;
	private String cardPassword;
	private String cardId;

	/**
	 * Used both for the URL and for the packet header, so the two always carry the same service
	 * code.
	 */
	private final short serviceCode = 207;

	/**
	 * Holds the id of the latest submission; callbacks with any other id do nothing.
	 */
	private int requestId;

	private Downloader netListener;

	private ServerResponse response;

	/**
	 * Request id to DownloadStats; filled in sendRequest and emptied in cancelRequest.
	 */
	private HashMap<Integer, DownloadStats> pendingRequests = new HashMap<Integer, DownloadStats>();


	/**
	 * Creates a fresh Downloader per payment; it must exist before sendRequest hands it to submit.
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
				// Error status 0 is dropped before the id check, so it never produces -2.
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
					// A failure reported with status 0 sends no result.
					if (failture == 0) {
						return;
					}
					notifyResult(response,
							-2, null);
				}
			}
		});

	}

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

		// Cancelling first removes the map entry; stats was read beforehand, so its data is still
		// available.
		cancelRequest();

		if (stats.getData() == null || stats.getData().length == 0) {
			notifyResult(response,
					-3, null);
			return;
		}

		// This is the only assignment, so -2 and -3 reports sent before it pass the response held
		// from an earlier reply, or null if none was parsed.
		response = new ServerResponse(stats.getData());

		if (!response.isValid()) {
			Logger.warn(logTag, "Invalid data!", context);
			notifyResult(response, -3, null);
			return;
		}

		int resultCode = response.getCode();
		// Unlike the sibling requests, every server code reaches the single notifyResult call below; the
		// switch only logs and, on code 2, resets the global state.
		switch (resultCode) {
		case 0:
			Logger.info(logTag, "success request data!", context);
			break;
		// Code 2 clears the login flag and the session id.
		case 2:
			Logger.warn(logTag, "this error code is " + resultCode, context);
			AccountState.loggedIn = false;
			AccountState.sessionId = null;
			break;
		default:
			Logger.warn(logTag, "this error code is " + resultCode, context);
			break;
		}

		notifyResult(response, resultCode, null);
	}

	private int sendRequest() {
		DownloadStats statistics = new DownloadStats();

		DownloadManager downloadManager = DownloadManager.getInstance();
		UrlBuilder.init();
		requestId = downloadManager.submit(UrlBuilder.build(serviceCode,
				ApiConstants.MODULE_PAY), buildRequestBody(),
				statistics, null, netListener, context);

		pendingRequests.put(requestId, statistics);

		return requestId;
	}

	private byte[] buildRequestBody() {
		// The packet is type 2 with the same serviceCode as the URL; the four card fields from
		// buildParams form its body.
		RequestPacket packet = new RequestPacket((byte) 2, serviceCode,
				context);
		return packet.encode(buildParams());
	}

	private HashMap<String, String> buildParams() {
		Logger.info("TAG", "Set request parameters!", context);
		ParamMap paramMap = new ParamMap();
		paramMap.add("Fee", feeAmount);
		paramMap.add("CardNo", cardNumber);
		paramMap.add("CardPass", cardPassword);
		paramMap.add("CardId", cardId);
		return paramMap;
	}

	/**
	 * Returns the request id right away; the outcome comes later through listener as a code with a
	 * null result.
	 */
	public int requestCardPayment(String fee, String number, String password,
			String id, Context context, NdCallbackListener listener) {
		this.feeAmount = fee;
		this.cardNumber = number;
		this.cardPassword = password;
		this.cardId = id;
		this.context = context;
		this.listener = listener;

		setupCallbacks();
		Logger.info(logTag, "begin request data!", context);
		return sendRequest();
	}
}
