/*
 * Fetches one icon from the server and hands it to the callback as an NdIcon. requestIcon stores
 * the query fields, registerListeners builds a Downloader whose listeners act only on requestId,
 * and sendRequest submits the encoded packet through the DownloadManager singleton, parking its
 * DownloadStats in pendingRequests. On success, onResponse takes the stats back, checks the body
 * and passes the reply code to deliverResult. Download errors report -2, and empty or unparsable
 * bodies report -3.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

import java.util.HashMap;

public class IconRequest extends BaseRequest 
{
	/**
	 * Id returned by DownloadManager.submit; each Downloader listener compares the incoming id
	 * with it and ignores other downloads.
	 */
	private int requestId;

	private Downloader downloader;

	private ServerResponse response;

	private String iconId;

	private int iconType;

	private String checkSum;

	private int photoType;

	/**
	 * Maps a submitted download id to the DownloadStats that collects its body; sendRequest adds
	 * the entry and unregisterListener removes it.
	 */
	private HashMap<Integer, DownloadStats> pendingRequests = new HashMap<Integer, DownloadStats>();

	private final short command = 0x0034;

	public IconRequest()
	{
	}

	private void registerListeners()
	{
		// A new Downloader is built on each call, and sendRequest passes this instance to submit,
		// so this must run before sendRequest.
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
				// Status 0 is a cancelled download, which never reaches the callback.
				if (status != 0)
				{
					if (downloadId == requestId)
					{
						// The download is cancelled and its stats entry dropped before -2 is
						// reported, so no later success for this id is handled.
						unregisterListener();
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
						unregisterListener();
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
		// The stats are read before unregisterListener removes the entry; reversing these steps
		// would leave ds null.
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
		// The switch only logs, except that code 2 clears the shared login state; every valid
		// reply then goes to deliverResult, which adds image data only for code 0.
		switch (code)
		{
		case 0:
			Logger.info(logTag, "success request data!", this.context);
			break;
		case 2:
			Logger.error(logTag, "this error code is " + code, this.context);
			AccountState.loggedIn = false;
			AccountState.sessionId = null;
			break;
		default:
			Logger.error(logTag, "this error code is " + code, this.context);
			break;
		}

		deliverResult(code);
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
		NdIcon icon = new NdIcon();
		icon.setDimension(photoType);
		icon.setCached(false);
		icon.setId(iconId);

		if (code == 0)
		{
			// The checksum is stored when present and not all f; the bitmap is decoded only if
			// IconData is also non-blank, so a checksum with empty IconData gives an icon with a
			// checksum and no image.
			String base64Icon = response.getString("IconData");
			String imgCheckSum = response.getString("CheckSum");
			// an all-f checksum means no image data is supplied
			if (imgCheckSum != null && !imgCheckSum.equals("ffffffffffffffffffffffffffffffff"))
			{
				icon.setCheckSum(imgCheckSum);
				if (base64Icon != null && !base64Icon.trim().equals("".trim()))
				{
					icon.setImg(JsonUtils.toBitmap(Base64Util.decode(base64Icon)));
				}
			}
		}

		this.notifyResult(this.response, code, icon);
	}

	private byte[] buildRequestBody()
	{
		RequestPacket packet = new RequestPacket((byte)0, this.command, this.context);
		return packet.encode(this.buildParams());
	}

	private HashMap<String, String> buildParams()
	{
		Logger.info("TAG", "Set request parameters!", this.context);
		// Ints are sent as decimal strings; for example, photoType 2 becomes "2".
		ParamMap<String, String> params = new ParamMap<String, String>();

		params.add("Id", this.iconId);
		params.add("IconType", String.valueOf(this.iconType));
		params.add("PhotoType", String.valueOf(this.photoType));
		params.add("CheckSum", this.checkSum);

		return params;
	}

	/**
	 * The fields must be set before sendRequest, because buildParams reads them while the body is
	 * encoded; returns the download id.
	 */
	public int requestIcon(int iconType, String iconId, String checkSum, int photoType, Context ctx, NdCallbackListener<NdIcon> callback)
	{
		this.iconId = iconId;
		this.iconType = iconType;
		this.checkSum = checkSum;
		this.photoType = photoType;

		this.context = ctx;
		this.listener = callback;

		this.registerListeners();

		Logger.info(logTag, "begin request data!", this.context);

		return sendRequest();
	}
}
