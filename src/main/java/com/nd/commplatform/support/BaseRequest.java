package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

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
}
