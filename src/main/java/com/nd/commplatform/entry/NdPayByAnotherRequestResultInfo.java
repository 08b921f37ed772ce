package com.nd.commplatform.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代付请求结果
 */
public class NdPayByAnotherRequestResultInfo {

	/**
	 * No field of the result is taken from the response body.
	 */
	public NdPayByAnotherRequestResultInfo(JSONObject json) throws JSONException {

	}
}
