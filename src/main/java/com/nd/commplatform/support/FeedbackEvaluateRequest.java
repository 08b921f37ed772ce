/*
 * Sends a rating and a note for one feedback entry as action 469. submitEvaluate stores the values
 * on the instance because fillParams, not submitEvaluate, adds them to the request parameters.
 * Nothing is read from the response body, so the parsed result is null.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class FeedbackEvaluateRequest extends RequestTask
{
	private String feedbackId;
	
	private int evaluate;
	
	private String note;
	
	public void submitEvaluate(Context context, String feedbackId, 
			int evaluate, String note, NdCallbackListener<String> callback)
	{
		this.feedbackId = feedbackId;
		this.evaluate = evaluate;
		this.note = note;
		
		this.actionId = 469;
		this.requestType = 1;
		this.endpoint = ApiConstants.SERVICE_ENDPOINT;
		
		super.sendRequest(context, callback);
	}

	@Override
	protected void fillParams(HashMap params) 
	{
		super.fillParams(params);
		params.put("FeedbackId", feedbackId);
		// The rating is sent as its decimal text; for example, 3 becomes "3".
		params.put("Evaluate", String.valueOf(evaluate));
		params.put("Note", note);
	}

	protected String parseEvaluateResult(ServerResponse responseData) 
	{
		return null;
	}

	@Override
	protected void onResult(int code) 
	{
		super.onResult(code);
	}

	@Override
	protected Object parseResponse(ServerResponse responseData) 
	{
		return parseEvaluateResult(responseData);
	}

}
