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
		params.put("FeedbackId", this.feedbackId);
	}

	protected FeedbackListData b(ServerResponse responseData) 
	{
		FeedbackListData feedbackListData = new FeedbackListData();
		List<FeedbackReply> list = new ArrayList<FeedbackReply>();
		JSONArray temp = null;
		JSONObject jobj = null;
		
		temp = responseData.getArray("FeedbackItem");
		if (null != temp && temp.length() > 0)
		{
			int len = temp.length();
			
			for (int i = 0; i < len; i++)
			{
				try 
				{
					jobj = temp.getJSONObject(i);
					FeedbackReply reply = new FeedbackReply();
					reply.setContent(readString(jobj, "Content"));
					reply.setItemType(readInt(jobj, "ItemType"));
					reply.setFeedbackTime(readString(jobj, "FeedbackTime"));
					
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
	protected void onResult(int response) 
	{
		super.onResult(response);
	}

	@Override
	protected Object parseResponse(ServerResponse responseData) 
	{
		return b(responseData);
	}

}
