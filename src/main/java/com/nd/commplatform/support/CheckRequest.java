/*
 * Sends a promotion check request with action 1004, carrying the temporary token, and reports
 * success whenever parsing is reached.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class CheckRequest extends RequestTask {
	@Override
	protected Object parseResponse(ServerResponse response) {
		return parseResult(response);
	}

	@Override
	protected void onResult(int status) {
		super.onResult(status);
	}

	@Override
	protected void fillParams(HashMap params) {
		super.fillParams(params);
		params.put("TempToken", AccountState.tempToken);
	}

	/**
	 * Returns true without reading anything from the response.
	 */
	protected Boolean parseResult(ServerResponse response) {
		return new Boolean(true);
	}

	public void requestCheck(Context context, NdCallbackListener<Boolean> listener) {
		// Action 1004 is sent to the award list URL with the temporary token only.
		actionId = 1004;
		requestType = 0;
		endpoint = ApiConstants.URL_FOR_NEW_PROMOTION_AWARD_LIST;

		sendRequest(context, listener);
	}
}
