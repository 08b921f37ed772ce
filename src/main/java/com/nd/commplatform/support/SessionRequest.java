/*
 * Requests a session from the server and writes the returned account data into the shared
 * AccountState. requestSession stores the type, registers listeners on a new Downloader and
 * submits a packet with the type under a key produced by JsonUtils.resolveKey. onResponse checks
 * the body, then updates AccountState by code: 0 stores the session, 2 clears it, and 90002 clears
 * the login flag and refreshes the account name. In every case only the code reaches the callback.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class SessionRequest extends BaseRequest
{
	private int requestId;

	private Downloader downloader;

	private ServerResponse response;

	/**
	 * Sent as a decimal string under a resolved parameter key.
	 */
	private int type;

	private HashMap<Integer, DownloadStats> pendingRequests = new HashMap<Integer, DownloadStats>();

	private final short command = 0x005A;

	public SessionRequest()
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

	private void refreshAccountName()
	{
		// The reply key is produced by JsonUtils.resolveKey rather than written as plain text; the
		// same resolved key is read in saveSession.
		AccountState.accountName = response.getString(JsonUtils.resolveKey("AA8C9A8DB19E929A"));
	}

	private void onResponse(int downloadId)
	{
		// The lookup must come before unregisterListener, which removes this entry.
		DownloadStats ds = pendingRequests.get(downloadId);

		unregisterListener();

		if (ds.getData() == null || ds.getData().length == 0)
		{
			notifyResult(response, -3, null);
			return;
		}

		response = new ServerResponse(ds.getData());

		if (!response.isValid())
		{
			Logger.error(logTag, "Invalid data!", context);
			notifyResult(response, -3, null);
			return;
		}

		int code = response.getCode();

		switch (code)
		{
		case 0:
			Logger.info(logTag, "success request data!", context);

			// Only code 0 stores user id, session id and account name and sets the login flag.
			saveSession(code);
			break;

		case 2:
			Logger.error(logTag, "this error code is " + code, context);
			AccountState.loggedIn = false;
			AccountState.sessionId = null;
			break;

		// Code 90002 clears the login flag and refreshes the account name, but leaves sessionId in
		// place.
		case 90002:
			Logger.error(logTag, "this error code is " + code, context);

			AccountState.loggedIn = false;
			refreshAccountName();

			break;

		default:
			Logger.error(logTag, "this error code is " + code, context);
			break;
		}

		// The callback always receives a null result; the session data is published only through
		// AccountState.
		notifyResult(response, code, null);
	}

	private void unregisterListener()
	{
		try
		{
			DownloadManager.getInstance().cancel(requestId, downloader);
			pendingRequests.remove(requestId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void saveSession(int code)
	{
		AccountState.uin = response.getString(JsonUtils.resolveKey("AA9691"));

		AccountState.sessionId = response.getString(JsonUtils.resolveKey("AC9A8C8C969091B69B"));
		AccountState.accountName = response.getString(JsonUtils.resolveKey("AA8C9A8DB19E929A"));
		// The login flag is set only after all three fields have been written.
		AccountState.loggedIn = true;
	}

	private int sendRequest()
	{
		DownloadStats ds = new DownloadStats();
		DownloadManager dm = DownloadManager.getInstance();

		UrlBuilder.init();

		requestId = dm.submit(UrlBuilder.build(command, ApiConstants.SERVICE_DEFAULT), buildRequestBody(), ds, null, downloader, context);

		pendingRequests.put(requestId, ds);
		return requestId;
	}

	private byte[] buildRequestBody()
	{
		RequestPacket packet = new RequestPacket((byte) 0x00, command, context);
		return packet.encode(buildParams());
	}

	private HashMap<String, String> buildParams()
	{
		Logger.info("TAG", "Set request parameters!", context);

		ParamMap<String, String> params = new ParamMap<String, String>();
		// The parameter name comes from resolveKey, using the same encoded string as the first
		// read in saveSession.
		params.add(JsonUtils.resolveKey("AA9691"), String.valueOf(type));

		return params;
	}

	/**
	 * Returns the download id; AccountState changes only once the reply arrives.
	 */
	public int requestSession(int type, Context context, NdCallbackListener listener)
	{
		this.type = type;
		this.context = context;
		this.listener = listener;

		this.registerListeners();

		Logger.info(logTag, "begin request data!", this.context);

		return sendRequest();
	}
}
