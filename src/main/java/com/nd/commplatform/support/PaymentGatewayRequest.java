/*
 * Asks the pay module, under service code 206, for a payment gateway for a given fee. On server
 * code 0 it hands the listener a two-element String array built from the reply's Content and
 * Gateway values. requestFee stores the fee, context and listener, builds new Downloader callbacks
 * and submits. requestId links those callbacks to the pendingRequests entry that holds the
 * download data. handleResponse cancels the request before parsing, maps empty or invalid replies
 * to -3 and transport errors with a nonzero status to -2, and passes any other server code with a
 * null result.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class PaymentGatewayRequest extends BaseRequest {

	private String feeAmount;
	
	/**
	 * The same constant feeds the URL and the packet header, keeping them consistent.
	 */
	private final short serviceCode = 206;

	/**
	 * Latest submitted id; callbacks compare against it before acting.
	 */
	private int requestId;

	private Downloader netListener;

	private ServerResponse response;

	/**
	 * Request id to DownloadStats; added in sendRequest, removed in cancelRequest.
	 */
	private HashMap<Integer, DownloadStats> pendingRequests = new HashMap<Integer, DownloadStats>();

	/**
	 * A fresh Downloader is built for every requestFee call and must exist before sendRequest.
	 */
	private void setupCallbacks() {
		netListener = new Downloader();
		netListener.setOnSuccessListener(new Downloader.OnSuccessListener() {

			@Override
			public void onSuccess(final int correlationId, int length) {
				if (correlationId == requestId) {
					handleResponse(correlationId);
				}
			}
		});

		netListener.setErrorListener(new Downloader.ErrorListener() {

			@Override
			public void onError(final int correlationId, int status) {
				// Status 0 is ignored and does not finish the request.
				if (status == 0) {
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
			public void onFailure(int correlationId, int status,
					Exception exception) {
				if (correlationId == requestId) {
					// A failure with status 0 sends nothing to the listener.
					if (status == 0) {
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

		// Cancelling removes the map entry, but stats already holds the downloaded bytes.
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
			// Code 0 goes through the one-argument overload, which builds the String array result.
			notifyResult(resultCode);
			break;
		// Code 2 also clears the login flag and the session id, the same as the other
		// requests.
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
		requestId = downloadManager.submit(UrlBuilder.build(serviceCode, ApiConstants.MODULE_PAY), buildRequestBody(),
				statistics, null, netListener, context);

		pendingRequests.put(requestId, statistics);

		return requestId;
	}

	/**
	 * The array order is the reverse of the reads: index 0 holds Content and index 1 holds
	 * Gateway.
	 */
	private void notifyResult(int resultCode) {
		String gateway=response.getValue("Gateway");
		String url= response.getValue("Content");
		
		notifyResult(response, resultCode, new String[]{url,gateway});
	}

	private byte[] buildRequestBody() {
		RequestPacket packet = new RequestPacket((byte) 2, serviceCode,
				context);
		return packet.encode(buildParams());
	}

	private HashMap<String, String> buildParams() {
		Logger.info("TAG", "Set request parameters!", context);
		ParamMap paramMap = new ParamMap();
		// Fee is the only parameter; it is sent as the caller's string.
		paramMap.add("Fee", feeAmount);
		return paramMap;
	}

	/**
	 * Returns the request id straight away; the gateway array reaches listener later.
	 */
	public int requestFee(String fee,Context context,NdCallbackListener listener){
		this.feeAmount = fee;
		this.context = context;
		this.listener = listener;

		setupCallbacks();
		Logger.info(logTag, "begin request data!", context);
		return sendRequest();
	}
}
