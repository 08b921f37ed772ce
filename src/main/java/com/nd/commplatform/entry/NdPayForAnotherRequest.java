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
	 * The request body of service 106: an empty object, as the request has no fields.
	 */
	public JSONObject toJSONObject() throws JSONException {
		// A new object on each call, so a caller may add to it freely.
		return new JSONObject();
	}
}
