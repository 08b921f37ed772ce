/*
 * Sends a pay-for-another request to service 106 of the pay-for-other module, serialised as UTF-8
 * JSON from an NdPayForAnotherRequest. On success it hands the listener an
 * NdPayByAnotherRequestResultInfo built from the reply's JSON. requestPayForAnother stores its
 * inputs, creates a Downloader whose callbacks are tied to requestId, and submits. The reply bytes
 * arrive in the DownloadStats kept in pendingRequests. handleResponse drops the pending entry
 * before parsing, reports -3 for empty or invalid replies, and on code 0 goes through the
 * one-argument notifyResult; transport errors with a nonzero status give -2.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPayByAnotherRequestResultInfo;
import com.nd.commplatform.entry.NdPayForAnotherRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;

public class PayForAnotherRequest extends BaseRequest<NdPayByAnotherRequestResultInfo> {

	private NdPayForAnotherRequest payRequest;
	
	/**
	 * Shared by the URL and the packet header, so both name the same service.
	 */
	private short serviceCode = 106;

	/**
	 * Set by each sendRequest; callbacks carrying another id are ignored.
	 */
	private int requestId;

	private Downloader netListener;

	private ServerResponse response;

	/**
	 * Links a request id to its DownloadStats from submit until cancelRequest.
	 */
	private HashMap<Integer, DownloadStats> pendingRequests = new HashMap<Integer, DownloadStats>();

	/**
	 * Builds a new Downloader per request; sendRequest needs it in netListener before submit.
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
				// Status 0 is ignored.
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
				// Only a matching id with a nonzero status reports -2.
				if (correlationId == requestId) {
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

		// Removing the entry first does not lose the data, since stats was fetched just above.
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
			// Success uses the overload that turns the reply JSON into the result object; the
			// error codes below pass null.
			notifyResult(resultCode);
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
		requestId = downloadManager.submit(UrlBuilder.build(serviceCode, ApiConstants.MODULE_PAY_FOR_OTHER), buildRequestBody(),
				statistics, null, netListener, context);

		pendingRequests.put(requestId, statistics);

		return requestId;
	}

	/**
	 * If the JSON fails to parse, notifyResult still reports success with a null info.
	 */
	private void notifyResult(int resultCode) {
		NdPayByAnotherRequestResultInfo info = null;
		try {
			info = new NdPayByAnotherRequestResultInfo(response.getJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		notifyResult(response, resultCode, info );
	}

	private byte[] buildRequestBody() {
		RequestPacket packet = new RequestPacket((byte) 2, serviceCode,
				context);
		// Either exception leaves body null, and a one-byte array holding 0 is encoded instead, so
		// encode always gets an array.
		byte[] body = null;
		try {
			body = payRequest.toJSONObject().toString().getBytes("utf-8");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return packet.encode(body == null ? new byte[1] : body);
	}

	/**
	 * Returns the request id immediately; the typed result object reaches listener later, only on
	 * code 0.
	 */
	public int requestPayForAnother(NdPayForAnotherRequest req,Context context,NdCallbackListener<NdPayByAnotherRequestResultInfo> listener){
		this.payRequest = req;
		this.context = context;
		this.listener = listener;

		setupCallbacks();
		Logger.info(logTag, "begin request data!", context);
		return sendRequest();
	}
}
