/*
 * Queries the payment service for the status of a batch of orders and returns a list of
 * OrderStatusInfo. requestOrderStatus captures the order numbers, the app id from AccountState and
 * the callback, then registers listeners and submits. Unlike the parameter-map requests, the body
 * here is a UTF-8 JSON object carrying OrderNOs and AppId. onResponse validates the reply: code 0
 * builds the list, code 2 also clears the login state, and transport or parse failures report -2
 * or -3 with a null result.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.OrderStatusInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatusRequest extends BaseRequest<List<OrderStatusInfo>>
{
	/**
	 * Copied from AccountState.appId when the request starts, so later changes to AccountState do
	 * not affect the body.
	 */
	private int appId;

	private int requestId;
	
	private Downloader downloader;
	
	private ServerResponse response;
	
	/**
	 * Order numbers are sent unchanged as the OrderNOs array.
	 */
	private JSONArray orderNos;
	
	private short command = 0x70;
	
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
		// Stats are read before unregisterListener removes the entry.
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

		// Sent to SERVICE_ORDER rather than the default service.
		this.requestId = dm.submit(UrlBuilder.build(this.command, ApiConstants.SERVICE_ORDER), buildRequestBody(), ds, null, this.downloader,
				this.context);

		pendingRequests.put(this.requestId, ds);
		return this.requestId;
	}
	
	private void deliverResult(int code)
	{
		List<OrderStatusInfo> result = new ArrayList<OrderStatusInfo>();
		// A missing or empty OrderStatus array yields an empty list rather than null.
		JSONArray array = response.getArray("OrderStatus");
		if (null != array && array.length() > 0)
		{
			int size = array.length();
			for (int i = 0; i < size; ++i)
			{
				// optJSONObject returns null for an entry that is not an object, and that null
				// goes straight to the OrderStatusInfo constructor.
				JSONObject orderStatusObject = array.optJSONObject(i);
				result.add(new OrderStatusInfo(orderStatusObject));
			}
		}
		this.notifyResult(this.response, code, result);
	}

	private byte[] buildRequestBody()
	{
		RequestPacket packet = new RequestPacket((byte) 0, this.command, this.context);
		byte[] enc = null;

		try
		{
			JSONObject json = new JSONObject();
			json.put("OrderNOs", orderNos);
			json.put("AppId", this.appId);
			// The JSON text is encoded as UTF-8 bytes before packet encoding.
			enc = json.toString().getBytes("utf-8");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		// If building or encoding the JSON throws, a single zero byte is encoded instead.
		return packet.encode(null == enc ? new byte[1] : enc);
	}
	
	public int requestOrderStatus(JSONArray orderNos, Context context, NdCallbackListener<List<OrderStatusInfo>> listener)
	{
		this.orderNos = orderNos;
		this.appId = AccountState.appId;
		this.context = context;
		this.listener = listener;
		this.registerListeners();
		Logger.info(logTag, "begin request data!", this.context);
		return sendRequest();	
	}
}
