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
	
	protected List<FeedbackInfo> b(ServerResponse responseData) 
	{
		JSONArray temp = null;
		JSONObject jso = null;
		List<FeedbackInfo> ret = new ArrayList<FeedbackInfo>();
		
		temp = responseData.getArray("FeedbackList");
		if (null != temp && temp.length() > 0)
		{
			int len = temp.length();
			for (int i = 0; i < len; i++)
			{
				try 
				{
					jso = temp.getJSONObject(i);
					FeedbackInfo info = new FeedbackInfo();
					info.setFeedbackId(readString(jso, "FeedbackId"));
					info.setContent(readString(jso, "Content"));
					info.setStatus(readInt(jso, "Status"));
					info.setFeedbackTime(readString(jso, "FeedbackTime"));
					
					ret.add(info);
				} catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
		}
		
		return ret;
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
