/*
 * Sends action 464 with a menu value and an update time, both stored for fillParams, and returns
 * the response JSON unparsed.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

import org.json.JSONObject;

public class MenuUpdateRequest extends RequestTask 
{
	private String updateTime;
	
	private String menuValue;
	
	public void requestMenuUpdate(Context context, String menuValue, 
			String updateTime, NdCallbackListener<JSONObject> callbackListener)
	{
		this.updateTime = updateTime;
		this.menuValue = menuValue;
		
		actionId = 464;
		requestType = 1;
		endpoint = ApiConstants.SERVICE_ENDPOINT;
		super.sendRequest(context, callbackListener);
	}

	@Override
	protected void fillParams(HashMap params) 
	{
		super.fillParams(params);
		params.put("UpdateTime", updateTime);
		params.put("MenuValue", menuValue);
	}

	protected JSONObject parseMenuUpdate(ServerResponse responseData) 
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
		return parseMenuUpdate(responseData);
	}

}
