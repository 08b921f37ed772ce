package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以参数表为包体的请求（同 AdRequest）。子类设置 actionId（命令号）、requestType（包体编码）、
 * endpoint（地址），填参数并解析应答。
 */
public abstract class RequestTask<T> {

	/**
	 * These must be set before sendRequest. Packet encoding and the URL use the values held at
	 * that moment.
	 */
	protected int actionId;
	protected int requestType;
	protected String endpoint;

	private NdCallbackListener<T> listener;
	private int requestId;
	private Downloader callbacks;
	private ServerResponse response;
	private HashMap<Integer, DownloadStats> pendingResponses = new HashMap<Integer, DownloadStats>();

	/**
	 * A new Downloader is made on every send.
	 */
	private void setupCallbacks() {
		callbacks = new Downloader();
		// Each listener ignores ids other than the latest requestId, so a late callback from an
		// earlier send on this object is dropped.
		callbacks.setOnSuccessListener(new Downloader.OnSuccessListener() {
			@Override
			public void onSuccess(int id, int size) {
				if (id == requestId) {
					handleResponse(id);
				}
			}
		});
		callbacks.setErrorListener(new Downloader.ErrorListener() {
			@Override
			public void onError(int id, int status) {
				// Status 0 is not reported as a failure. The delivered response is the last one
				// read, which is null before any reply.
				if (status != 0 && id == requestId) {
					deliverResult(response, StatusCodes.DOWNLOAD_FAILED, null);
				}
			}
		});
		callbacks.setFailureListener(new Downloader.FailureListener() {
			@Override
			public void onFailure(int id, int status, Exception e) {
				if (status != 0 && id == requestId) {
					deliverResult(response, StatusCodes.DOWNLOAD_FAILED, null);
				}
			}
		});
	}

	private void handleResponse(int id) {
		DownloadStats stats = pendingResponses.get(id);
		try {
			// Cancels the finished download and forgets its stats before reading the body. An
			// error here is only logged, and reading goes on.
			DownloadManager.getInstance().cancel(requestId, callbacks);
			pendingResponses.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty body counts as INVALID_RESPONSE, the same as a body ServerResponse rejects.
		if (stats.getData() == null || stats.getData().length == 0) {
			deliverResult(response, StatusCodes.INVALID_RESPONSE, null);
			return;
		}
		response = new ServerResponse(stats.getData());
		if (!response.isValid()) {
			deliverResult(response, StatusCodes.INVALID_RESPONSE, null);
			return;
		}
		int code = response.getResultCode();
		T result = null;
		// Code 0 is parsed into a result. Code 2 is delivered with a null result and no onResult.
		// Any other code calls onResult first and then delivers null.
		if (code == 0) {
			result = parseResponse(response);
		} else if (code != 2) {
			onResult(code);
		}
		deliverResult(response, code, result);
	}

	private void deliverResult(ServerResponse response, int code, T result) {
		// The text falls back to "", so the listener never gets null from setResult.
		String text = "";
		if (response != null) {
			JSONObject json = response.getJson();
			if (json != null) {
				text = json.optString("Result", "");
			}
		}
		// A null or destroyed listener gets nothing, and the result is dropped.
		if (listener != null && !listener.isDestroy()) {
			listener.setResult(text);
			listener.callback(code, result);
		}
	}

	/**
	 * Builds the packet from the parameters the subclass fills and sends it; returns the request
	 * id.
	 */
	protected int sendRequest(Context context, NdCallbackListener<T> listener) {
		this.listener = listener;
		setupCallbacks();
		HashMap<String, String> params = new HashMap<String, String>();
		fillParams(params);
		// requestType is narrowed to a byte and actionId to a short. Command 2222 fits, but ids
		// above 32767 would wrap.
		byte[] body = new RequestPacket((byte) requestType, (short) actionId, context).encode(params);
		DownloadStats stats = new DownloadStats();
		requestId = DownloadManager.getInstance().submit(UrlBuilder.build(actionId, endpoint),
				body, stats, null, callbacks, context);
		// The stats are keyed by the id so handleResponse can find the body when the success
		// callback fires.
		pendingResponses.put(requestId, stats);
		return requestId;
	}

	/**
	 * The header carries the session and the app id, so the body has no common keys.
	 */
	protected void fillParams(HashMap params) {
	}

	/**
	 * Called with a nonzero result code other than 2, before delivery.
	 */
	protected void onResult(int code) {
	}

	protected abstract T parseResponse(ServerResponse response);

	/**
	 * Returns null for a missing key or JSON null. getString turns a number into its text, e.g. 5
	 * becomes "5".
	 */
	protected String readString(JSONObject json, String name) {
		String result = null;
		if (json != null && !json.isNull(name)) {
			try {
				result = json.getString(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Returns 0 for a missing key or JSON null. A numeric string such as "12" reads as 12, and
	 * other text is logged and gives 0.
	 */
	protected int readInt(JSONObject json, String name) {
		int result = 0;
		if (json != null && !json.isNull(name)) {
			try {
				result = json.getInt(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
