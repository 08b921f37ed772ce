/*
 * Requests the replies to one feedback entry and parses them into FeedbackListData.
 * requestFeedbackDetail sets action 468 and the service endpoint, keeps the id for fillParams and
 * hands off to RequestTask.sendRequest. parseResponse turns the server's FeedbackItem array and
 * the top-level Status into the result.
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

public class FeedbackDetailRequest extends RequestTask 
{
	private String feedbackId;
	
	public void requestFeedbackDetail(Context context, String feedbackId, NdCallbackListener<FeedbackListData> callbackListener)
	{
		actionId = 468;
		requestType = 1;
		endpoint = ApiConstants.SERVICE_ENDPOINT;
		
		this.feedbackId = feedbackId;
		super.sendRequest(context, callbackListener);
	}

	@Override
	protected void fillParams(HashMap params) 
	{
		super.fillParams(params);
		// Adds the id stored by requestFeedbackDetail after the base parameters.
		params.put("FeedbackId", this.feedbackId);
	}

	/**
	 * A missing or empty FeedbackItem array gives an empty list. An element that getJSONObject
	 * cannot read is logged and skipped, and the rest are kept. Status is read from the top-level
	 * JSON, not from the items.
	 */
	protected FeedbackListData parseFeedbackDetail(ServerResponse responseData) 
	{
		FeedbackListData feedbackListData = new FeedbackListData();
		List<FeedbackReply> list = new ArrayList<FeedbackReply>();
		JSONArray items = null;
		JSONObject item = null;
		
		items = responseData.getArray("FeedbackItem");
		if (null != items && items.length() > 0)
		{
			int len = items.length();
			
			for (int i = 0; i < len; i++)
			{
				try 
				{
					item = items.getJSONObject(i);
					FeedbackReply reply = new FeedbackReply();
					reply.setContent(readString(item, "Content"));
					reply.setItemType(readInt(item, "ItemType"));
					reply.setFeedbackTime(readString(item, "FeedbackTime"));
					
					list.add(reply);
				} catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
		}
		
		feedbackListData.setItems(list);
		feedbackListData.setStatus(readInt(responseData.getJson(), "Status"));
		
		return feedbackListData;
	}

	@Override
	protected void onResult(int code) 
	{
		super.onResult(code);
	}

	@Override
	protected Object parseResponse(ServerResponse responseData) 
	{
		return parseFeedbackDetail(responseData);
	}

}
