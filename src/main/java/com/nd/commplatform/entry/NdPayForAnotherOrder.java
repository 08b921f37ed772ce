package com.nd.commplatform.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代付订单
 */
public class NdPayForAnotherOrder {

	/**
	 * No field of the order is taken from the response body.
	 */
	public NdPayForAnotherOrder(JSONObject json) throws JSONException {

	}
}
