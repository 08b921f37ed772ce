package com.nd.commplatform.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代付请求
 */
public class NdPayForAnotherRequest {

	public NdPayForAnotherRequest() {

	}

	/**
	 * The request body of service 106. No field of the request is set anywhere yet, so the body
	 * is an empty object.
	 */
	public JSONObject toJSONObject() throws JSONException {
		return new JSONObject();
	}
}
