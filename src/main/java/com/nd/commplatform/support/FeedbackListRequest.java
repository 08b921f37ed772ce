/*
 * Fetches the feedback entries with action 467 and turns the response's FeedbackList array into
 * FeedbackInfo objects. Only the base parameters from RequestTask are sent, since fillParams adds
 * nothing of its own.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackListRequest extends RequestTask
{
	public void requestFeedbackList(Context context, NdCallbackListener<List<FeedbackInfo>> callbackListener)
	{
		actionId = 467;
		requestType = 1;
		endpoint = ApiConstants.SERVICE_ENDPOINT;
		super.sendRequest(context, callbackListener);
	}

	@Override
	protected void fillParams(HashMap params) 
	{
		super.fillParams(params);
		
	}
	
	/**
	 * A missing or empty array gives an empty list. An element that getJSONObject cannot read is
	 * logged and skipped, so the result can hold fewer entries than the array.
	 */
	protected List<FeedbackInfo> parseFeedbackList(ServerResponse responseData) 
	{
		JSONArray feedbackList = null;
		JSONObject item = null;
		List<FeedbackInfo> feedbacks = new ArrayList<FeedbackInfo>();
		
		feedbackList = responseData.getArray("FeedbackList");
		if (null != feedbackList && feedbackList.length() > 0)
		{
			int len = feedbackList.length();
			for (int i = 0; i < len; i++)
			{
				try 
				{
					item = feedbackList.getJSONObject(i);
					FeedbackInfo info = new FeedbackInfo();
					info.setFeedbackId(readString(item, "FeedbackId"));
					info.setContent(readString(item, "Content"));
					info.setStatus(readInt(item, "Status"));
					info.setFeedbackTime(readString(item, "FeedbackTime"));
					
					feedbacks.add(info);
				} catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
		}
		
		return feedbacks;
	}

	@Override
	protected void onResult(int code) 
	{
		super.onResult(code);
	}

	@Override
	protected Object parseResponse(ServerResponse responseData) 
	{
		return parseFeedbackList(responseData);
	}

}
