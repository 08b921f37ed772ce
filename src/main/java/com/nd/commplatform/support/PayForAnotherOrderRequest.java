/*
 * Looks up an order by its serial for pay-for-another and returns the reply as an
 * NdPayForAnotherOrder. requestPayForAnotherOrder stores the serial and callback, registers
 * listeners on a new Downloader and submits to the order service. The packet uses type byte 2 and
 * a plain HashMap with the single OrderSerial entry. onResponse maps an empty or invalid body to
 * -3 and transport errors to -2. Code 0 constructs the result from the reply JSON, and code 2 also
 * clears the login state.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPayForAnotherOrder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayForAnotherOrderRequest extends BaseRequest<NdPayForAnotherOrder>
{
	private int requestId;

	private Downloader downloader;

	private ServerResponse response;

	private String orderSerial;

	/**
	 * Command code used both for the URL and for the packet.
	 */
	private short command = 0x6B;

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
				// Status 0 (a cancelled download) produces no callback.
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
		// Stats are taken from pendingRequests before unregisterListener deletes them.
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
		// Only code 0 builds a result; other codes pass null to the callback.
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

		this.requestId = dm.submit(UrlBuilder.build(this.command, ApiConstants.SERVICE_ORDER), buildRequestBody(), ds, null, this.downloader,
				this.context);

		pendingRequests.put(this.requestId, ds);
		return this.requestId;
	}

	private void deliverResult(int code)
	{
		NdPayForAnotherOrder payForAnotherOrder = null;

		try
		{
			JSONObject resBody = response.getJson();

			// The whole reply JSON is handed to the NdPayForAnotherOrder constructor, which may
			// throw JSONException.
			payForAnotherOrder = new NdPayForAnotherOrder(resBody);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		this.notifyResult(this.response, code, payForAnotherOrder);
	}

	private byte[] buildRequestBody()
	{
		// Type byte 2 differs from the 0 used by the query-style requests in this package.
		return new RequestPacket((byte) 2, this.command, this.context).encode(this.buildParams());
	}

	private HashMap<String, String> buildParams()
	{
		Logger.info("TAG", "Set request parameters!", this.context);
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("OrderSerial", this.orderSerial);

		return params;
	}

	/**
	 * The serial is read only when sendRequest builds the body; returns the download id.
	 */
	public int requestPayForAnotherOrder(String orderSerial, Context context, NdCallbackListener<NdPayForAnotherOrder> listener)
	{
		this.orderSerial = orderSerial;

		this.context = context;
		this.listener = listener;

		this.registerListeners();

		Logger.info(logTag, "begin request data!", this.context);

		return sendRequest();
	}
}
