package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 请求的基类：子类自行组包、发送与解析，经 notifyResult 交付结果
 */
public abstract class BaseRequest<T> {

	protected Context context;

	protected NdCallbackListener<T> listener;

	protected String logTag = getClass().getSimpleName();

	/**
	 * Bits of state a request needs: 1 the app id is set, 2 logged in, 4 the app key is set.
	 */
	protected boolean checkState(int required) {
		// For example, required 3 needs the app id and a login, required 5 needs the app id and
		// key, and 0 always passes.
		if ((required & 1) != 0 && AccountState.appId == 0) {
			return false;
		}
		if ((required & 2) != 0 && !AccountState.loggedIn) {
			return false;
		}
		if ((required & 4) != 0 && AccountState.appKey == null) {
			return false;
		}
		return true;
	}

	/**
	 * As AdRequest.deliverResult: the listener's result text is the reply's "Result" ("" when
	 * missing; response may be null), and a destroyed listener is not called.
	 */
	protected void notifyResult(ServerResponse response, int code, T data) {
		String text = "";
		if (response != null) {
			JSONObject json = response.getJson();
			if (json != null) {
				text = json.optString("Result", "");
			}
		}
		if (listener != null && !listener.isDestroy()) {
			listener.setResult(text);
			listener.callback(code, data);
		}
	}

	/**
	 * Sends one packet as the subclasses above do, for requests that only fill parameters and
	 * parse the reply: command act in mode to the address of selector. -2 when the transport
	 * fails, -3 for an empty or invalid reply, 2 ends the session; 0 hands the reply to parse.
	 */
	protected int send(final int act, String selector, int mode, HashMap<String, String> params,
			Context context, NdCallbackListener<T> listener) {
		// Each call replaces context and listener, so an instance carries one request at a time.
		this.context = context;
		this.listener = listener;
		final DownloadStats stats = new DownloadStats();
		final Downloader downloader = new Downloader();
		// An array so the listeners can read the id, which is known only after submit returns.
		// Events for any other id are ignored.
		final int[] requestId = new int[1];
		downloader.addListener(new Downloader.OnSuccessListener() {
			@Override
			public void onSuccess(int id, int length) {
				if (id != requestId[0]) {
					return;
				}
				DownloadManager.getInstance().cancel(id, downloader);
				if (stats.getData() == null || stats.getData().length == 0) {
					notifyResult(null, -3, null);
					return;
				}
				ServerResponse response = new ServerResponse(stats.getData());
				if (!response.isValid()) {
					Logger.warn(logTag, "Invalid data!", BaseRequest.this.context);
					notifyResult(response, -3, null);
					return;
				}
				int code = response.getCode();
				// Code 2 ends the session before the listener runs, so the listener already sees
				// the logged-out state.
				if (code == 2) {
					AccountState.loggedIn = false;
					AccountState.sessionId = null;
				}
				// parse runs only for code 0; every other code delivers null data.
				notifyResult(response, code, code == 0 ? parse(response) : null);
			}
		});
		downloader.addListener(new Downloader.ErrorListener() {
			@Override
			public void onError(int id, int status) {
				// Only a nonzero status reports failure as -2.
				if (id == requestId[0] && status != 0) {
					notifyResult(null, -2, null);
				}
			}
		});
		downloader.addListener(new Downloader.FailureListener() {
			@Override
			public void onFailure(int id, int status, Exception e) {
				if (id == requestId[0] && status != 0) {
					notifyResult(null, -2, null);
				}
			}
		});
		// act must fit a short, up to 32767, and mode must fit a byte. The 2000-range commands
		// fit.
		byte[] body = new RequestPacket((byte) mode, (short) act, context).encode(params);
		// Returns the id DownloadManager gives this request; the callbacks act only on that id.
		requestId[0] = DownloadManager.getInstance().submit(UrlBuilder.build(act, selector),
				body, stats, null, downloader, context);
		return requestId[0];
	}

	/**
	 * The data a reply with code 0 carries; requests that deliver only the code keep null.
	 */
	protected T parse(ServerResponse response) {
		return null;
	}
}
