/*
 * Requests the feedback types with action 465 and the caller's UpdateTime, and returns the
 * response JSON as is.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

import org.json.JSONObject;

public class FeedbackTypesRequest extends RequestTask 
{
	private String updateTime;
	
	public void requestFeedbackTypes(Context context, String updateTime, NdCallbackListener<JSONObject> callbackListener)
	{
		this.updateTime = updateTime;
		
		actionId = 465;
		requestType = 1;
		endpoint = ApiConstants.SERVICE_ENDPOINT;
		super.sendRequest(context, callbackListener);
	}

	@Override
	protected void fillParams(HashMap params) 
	{
		super.fillParams(params);
		params.put("UpdateTime", this.updateTime);
	}

	protected JSONObject readJson(ServerResponse responseData) 
	{
		return responseData.getJson();
	}

	@Override
	protected void onResult(int code) 
	{
		super.onResult(code);		
	}

	@Override
	protected Object parseResponse(ServerResponse responseData) 
	{
		return readJson(responseData);
	}

}
