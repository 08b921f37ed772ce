/*
 * Submits a new feedback entry as action 466. submitFeedback stores the type, text, app and OS
 * versions, phone number and app identifier on the instance. fillParams then adds these values
 * under matching keys after the base parameters. The response body is not read, so the parsed
 * result is null.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class FeedbackSubmitRequest extends RequestTask 
{
	private String feedbackTypeId;

	private String content;

	private String appVersion;

	private String phoneNum;

	private String osVersion;

	private String appIdentifier;
	
	
	public void submitFeedback(Context context, 
			String feedbackTypeId, String content, 
			String appVersion, String phoneNum, 
			String osVersion, String appIdentifier, 
			NdCallbackListener<String> callback)
	{
		this.feedbackTypeId = feedbackTypeId;
		this.content = content;
		this.appVersion = appVersion;
		this.phoneNum = phoneNum;
		this.osVersion = osVersion;
		this.appIdentifier = appIdentifier;
		
		this.actionId = 466;
		this.requestType = 1;
		this.endpoint = ApiConstants.SERVICE_ENDPOINT;
		
		super.sendRequest(context, callback);
	}

	@Override
	protected void fillParams(HashMap params) 
	{
		// The base parameters come first, so these keys are added after them.
		super.fillParams(params);
		
		params.put("FeedbackTypeId", feedbackTypeId);
		params.put("Content", content);
		params.put("AppVersion", appVersion);
		params.put("PhoneNum", phoneNum);
		params.put("OsVersion", osVersion);
		params.put("AppIdentifier", appIdentifier);
	}
	
	protected String parseSubmitResult(ServerResponse responseData) 
	{
		return null;
	}

	@Override
	protected Object parseResponse(ServerResponse responseData) 
	{
		return parseSubmitResult(responseData);
	}

	@Override
	protected void onResult(int code) 
	{
		super.onResult(code);
	}

}
