/*
 * Sends promotion request 1002 carrying the temporary token and a target app id, and reports true
 * whenever parsing is reached.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

/**
 * 携带目标应用 ID 的推广请求
 */
public class TargetRequest extends RequestTask {
	private int targetAppId = 0;

	@Override
	protected Object parseResponse(ServerResponse response) {
		return parseResult(response);
	}

	@Override
	protected void onResult(int status) {
		super.onResult(status);
	}

	/**
	 * 以指定的目标应用 ID 发起请求
	 */
	public void requestWithTarget(Context context, int targetAppId,
			NdCallbackListener<Boolean> listener) {
		// Must be set before sendRequest, because fillParams reads it when building the request.
		this.targetAppId = targetAppId;

		actionId = 1002;
		requestType = 0;
		endpoint = ApiConstants.URL_FOR_NEW_PROMOTION_AWARD_LIST;

		sendRequest(context, listener);
	}

	@Override
	protected void fillParams(HashMap params) {
		super.fillParams(params);
		params.put("TempToken", AccountState.tempToken);
		// The id is sent as decimal text, so 42 becomes "42". It is 0 if requestWithTarget was
		// never called.
		params.put("TargetAppId", String.valueOf(targetAppId));
	}

	protected Boolean parseResult(ServerResponse response) {
		return new Boolean(true);
	}
}
