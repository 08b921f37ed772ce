package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

/**
 * 调用方给出命令号与参数表的请求，发往用户中心；只交回结果码
 */
public class ParamRequest extends RequestTask {

	private HashMap<String, String> params;

	public void request(Context context, int actionId, HashMap<String, String> params,
			NdCallbackListener listener) {
		this.params = params;
		this.actionId = actionId;
		requestType = 0;
		endpoint = ApiConstants.SERVICE_DEFAULT;
		sendRequest(context, listener);
	}

	@Override
	protected void fillParams(HashMap params) {
		super.fillParams(params);
		// Caller params go in after the base ones, so a caller key replaces a base key of the same
		// name. params must not be null, since putAll throws on null.
		params.putAll(this.params);
	}

	@Override
	protected Object parseResponse(ServerResponse response) {
		// Callers get only the result code; no data is handed back.
		return null;
	}
}
