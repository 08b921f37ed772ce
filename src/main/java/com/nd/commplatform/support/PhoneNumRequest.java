/*
 * Submits a phone number to the server and reports only the outcome code. requestPhoneNum stores
 * the number and callback, registers Downloader listeners keyed on requestId and submits a type-2
 * packet holding PhoneNum. Every path passes null as the result, so callers act on the code alone:
 * -2 for transport errors, -3 for an empty or invalid body, and otherwise the server code.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class PhoneNumRequest extends BaseRequest<Object> 
{
	private int requestId;
	
	private Downloader downloader;
	
	private ServerResponse response;
	
	private String phoneNum;

	private short command = 0x60;

	private HashMap<Integer, DownloadStats> pendingRequests = new HashMap<Integer, DownloadStats>();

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
				// Status 0 (a cancelled download) is not passed to the callback.
				if (status != 0)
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
		// Stats must be read before unregisterListener removes the pendingRequests entry.
		DownloadStats ds = this.pendingRequests.get(downloadId);

		unregisterListener();

		if (ds.getData() == null || ds.getData().length == 0)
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
		// The switch only logs, except that code 2 clears the session id and login flag; every
		// valid reply then falls through to the single notifyResult below.
		switch (code)
		{
		case 0:
			Logger.info(logTag, "success request data!", this.context);

			break;

		case 2:
			Logger.error(logTag, "this error code is " + code, this.context);
			AccountState.sessionId = null;
			AccountState.loggedIn = false;

			break;

		default:
			Logger.error(logTag, "this error code is " + code, this.context);
			break;
		}

		// No result object is built, so the callback receives null even for code 0.
		this.notifyResult(this.response, code, null);
	}

	private int sendRequest()
	{
		DownloadStats ds = new DownloadStats();
		DownloadManager dm = DownloadManager.getInstance();

		UrlBuilder.init();

		this.requestId = dm.submit(UrlBuilder.build(this.command, ApiConstants.SERVICE_DEFAULT), buildRequestBody(), ds, null, this.downloader,
				this.context);

		pendingRequests.put(this.requestId, ds);
		return this.requestId;
	}

	private byte[] buildRequestBody()
	{
		// Packet type byte 2 with the map from buildParams.
		RequestPacket packet = new RequestPacket((byte) 0x02, this.command, this.context);
		return packet.encode(buildParams());
	}

	private HashMap<String, String> buildParams()
	{
		Logger.info("TAG", "Set request parameters!", this.context);
		HashMap<String, String> params = new HashMap<String, String>();
		// The number is sent as given; nothing here checks or formats it.
		params.put("PhoneNum", this.phoneNum);
		return params;
	}

	/**
	 * Returns the download id; the outcome arrives later through the listeners.
	 */
	public int requestPhoneNum(String phoneNum, Context context, NdCallbackListener<Object> listener)
	{
		this.phoneNum = phoneNum;

		this.context = context;
		this.listener = listener;

		this.registerListeners();

		Logger.info(logTag, "begin request data!", this.context);

		return sendRequest();
	}
}
