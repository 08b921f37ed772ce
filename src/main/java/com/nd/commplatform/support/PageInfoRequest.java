/*
 * Requests a page-info record (AppInfo, AppUrl, DateTime) for an info type and id, and returns it
 * as a ResPageInfo. requestPageInfo sets the query, registerListeners prepares a Downloader
 * filtered by requestId, and sendRequest submits a packet whose parameters also describe the
 * device and the calling app. onResponse turns an empty or unparsable body into -3, and code 2
 * also clears the shared login flag and session id.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.ResPageInfo;

import java.util.HashMap;

public class PageInfoRequest extends BaseRequest 
{
	private int requestId;
	
	private Downloader downloader;
	
	private ServerResponse response;
	
	private String infoId;
	
	/**
	 * Defaults to 1, but requestPageInfo always overwrites it before the body is built.
	 */
	private int infoType = 1;
	
	private HashMap<Integer, DownloadStats> pendingRequests = new HashMap<Integer, DownloadStats>();
	
	private final short command = 0x13;
	
	public PageInfoRequest()
	{
	}
	
	private void registerListeners()
	{
		this.downloader = new Downloader();
		
		// success handler
		
		this.downloader.addListener(new Downloader.OnSuccessListener() 
		{
			
			@Override
			public void onSuccess(int downloadId, int totalBytes) 
			{
				if (downloadId == requestId)
				{
					onResponse(downloadId);
				}
			}
		});
		
		this.downloader.addListener(new Downloader.ErrorListener()
		{
			
			@Override
			public void onError(int downloadId, int status)
			{
				// Status 0 is a cancelled download, which is dropped without notifying the callback.
				if  (status != 0)
				{
					if (downloadId == requestId)
					{
						notifyResult(response, -2, null);
					}
				}
			}
		});
		
		this.downloader.addListener(new Downloader.FailureListener() 
		{
			
			@Override
			public void onFailure(int downloadId, int status, Exception exception)
			{
				if (downloadId == requestId)
				{
					if (status != 0)
					{
						notifyResult(response, -2, null);
					}
				}
			}
		});
	}
	
	private void unregisterListener()
	{
		try
		{
			DownloadManager.getInstance().cancel(this.requestId, this.downloader);
			this.pendingRequests.remove(this.requestId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void onResponse(int downloadId)
	{
		// The stats lookup has to precede unregisterListener, which deletes the entry from
		// pendingRequests.
		DownloadStats ds = this.pendingRequests.get(downloadId);
		
		unregisterListener();
		
		if(ds.getData() == null || ds.getData().length == 0) 
		{
			this.notifyResult(this.response, -3, null);
			return;
		}
		
		this.response = new ServerResponse(ds.getData());
		
		if (!response.isValid()) 
		{
			Logger.error(logTag, "Invalid data!", this.context);
			this.notifyResult(this.response, -3, null);
			return;
		}
		
		int code = response.getCode();
		// Only code 0 produces a ResPageInfo; error codes reach the callback with null.
		switch (code) 
		{
		case 0:
			Logger.info(logTag, "success request data!", this.context);
			deliverResult(code);
			break;
		
		case 2:
			Logger.error(logTag, "this error code is " + code, this.context);
			AccountState.loggedIn = false;
			AccountState.sessionId = null;
			this.notifyResult(this.response, code, null);
			break;
		
		default:
			Logger.error(logTag, "this error code is " + code, this.context);
			this.notifyResult(this.response, code, null);
			break;
		}
	}
	
	private int sendRequest()
	{
		DownloadStats ds = new DownloadStats();
		DownloadManager dm = DownloadManager.getInstance();

		UrlBuilder.init();
		
		this.requestId = dm.submit(UrlBuilder.build(command, ApiConstants.SERVICE_DEFAULT), buildRequestBody(), ds, null, this.downloader, this.context);

		pendingRequests.put(this.requestId, ds);
		return this.requestId;
	}
	
	private void deliverResult(int code)
	{
		 ResPageInfo pageInfo = new ResPageInfo();
		 // Each field is copied as a string from the reply; a missing key is passed on as whatever
		 // ServerResponse.getString returns.
		 pageInfo.setAppInfo(response.getString("AppInfo"));
		 pageInfo.setAppUrl(response.getString("AppUrl"));
		 pageInfo.setDateTime(response.getString("DateTime"));
		 
		 this.notifyResult(this.response, code, pageInfo);
	}
	
	private byte[] buildRequestBody()
	{
		RequestPacket packet = new RequestPacket((byte)0, this.command, this.context);
		return packet.encode(this.buildParams());
	}
	
	private HashMap<String, String> buildParams() 
	{
		Logger.info("TAG", "Set request parameters!", this.context);
		ParamMap<String, String> params = new ParamMap<String, String>();
		
		// Platform is the fixed string "8"; OsVersion, package name and app version code identify
		// the caller.
		params.add("Platform", "8");
		params.add("OsVersion", JsonUtils.getOsVersion());
		// Needs a non-null context, so requestPageInfo must set it before sendRequest builds the
		// body.
		params.add("AppIdentifier", this.context.getPackageName());
		// The app version code from JsonUtils is sent as a decimal string.
		params.add("AppVersion", String.valueOf(JsonUtils.getAppVersionCode(this.context)));
		
		params.add("InfoType", String.valueOf(this.infoType));
		params.add("InfoId", this.infoId);
		
		return params;
	}
	
	/**
	 * Returns the download id from sendRequest; the result arrives later through the listeners.
	 */
	public int requestPageInfo(int infoType, String infoId, Context context, NdCallbackListener<ResPageInfo> listener)
	{
		this.infoType = infoType;
		this.infoId = infoId;
		this.context = context;
		this.listener = listener;
		
		this.registerListeners();
		
		Logger.info(logTag, "begin request data!", this.context);
		
		return sendRequest();
	}
}
