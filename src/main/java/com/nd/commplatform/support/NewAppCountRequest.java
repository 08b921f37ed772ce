/*
 * Asks the server how many new apps appeared since a given time and reports an NdNewAppCount to
 * the callback. requestNewAppCount stores LastTime and the callback, builds a fresh Downloader
 * through registerListeners and submits the packet through sendRequest. The reply comes back
 * through onResponse. Only code 0 builds a result object; every other outcome passes null. Unlike
 * most of its siblings, code 2 here leaves AccountState untouched.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdNewAppCount;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewAppCountRequest extends BaseRequest
{
	private int requestId;

	private Downloader downloader;

	private ServerResponse response;

	private HashMap<Integer, DownloadStats> pendingRequests = new HashMap<Integer, DownloadStats>();

	/**
	 * Command code passed both to UrlBuilder.build and to the RequestPacket constructor.
	 */
	private final short command = 0x36;

	/**
	 * Time value sent as the LastTime parameter.
	 */
	private String lastTime;

	public NewAppCountRequest()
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
				// Status 0 (a cancelled download) is not reported to the callback.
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
		// Stats must be fetched before unregisterListener removes them from pendingRequests.
		DownloadStats ds = this.pendingRequests.get(downloadId);

		unregisterListener();

		// A missing or empty body is reported as -3.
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
		// Code 0 goes to deliverResult; code 2 and every other code go to the callback with no
		// result object.
		switch (code)
		{
		case 0:
			Logger.info(logTag, "success request data!", this.context);
			deliverResult(code);
			break;

		case 2:
			Logger.error(logTag, "this error code is " + code, this.context);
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

		this.requestId = dm.submit(UrlBuilder.build(command, ApiConstants.SERVICE_DEFAULT), buildRequestBody(), ds, null, this.downloader,
				this.context);

		pendingRequests.put(this.requestId, ds);
		return this.requestId;
	}

	private void deliverResult(int code)
	{
		NdNewAppCount newAppCount = new NdNewAppCount();

		// CurrentTime and NewProductNum are read from the nested ProductNum object.
		JSONObject root = response.getJson();
		try
		{
			JSONObject productNumObj = root.getJSONObject("ProductNum");

			newAppCount.setUpToTime(productNumObj.getString("CurrentTime"));
			newAppCount.setCount(productNumObj.getInt("NewProductNum"));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		this.notifyResult(this.response, code, newAppCount);
	}

	private byte[] buildRequestBody()
	{
		RequestPacket packet = new RequestPacket((byte) 0, this.command, this.context);
		return packet.encode(this.buildParams());
	}

	private HashMap<String, String> buildParams()
	{
		Logger.info("TAG", "Set request parameters!", this.context);
		ParamMap<String, String> params = new ParamMap<String, String>();

		params.add("LastTime", this.lastTime);

		return params;
	}

	/**
	 * Returns the download id from sendRequest; the callback receives the outcome later through
	 * the Downloader listeners.
	 */
	public int requestNewAppCount(String lastTime, Context context, NdCallbackListener<NdNewAppCount> listener)
	{
		this.lastTime = lastTime;

		this.context = context;
		this.listener = listener;

		this.registerListeners();

		Logger.info(logTag, "begin request data!", this.context);

		return sendRequest();
	}
}
