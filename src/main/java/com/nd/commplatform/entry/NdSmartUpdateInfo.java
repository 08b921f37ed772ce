/*
 * Holds update details read from a JSON object: the URL and size of the low file list and of the
 * incremental file, plus the raw JSON. Missing keys become "" or 0.
 */
package com.nd.commplatform.entry;

import org.json.JSONObject;

public class NdSmartUpdateInfo
{

	private String mIncrementalFileUrl;
	private JSONObject mJson;
	private int mIncrementalFileSize;
	private String mLowFilelistUrl;
	private int mLowFilelistSize;

	public NdSmartUpdateInfo(JSONObject json)
	{
		super();
		mJson = json;
		mLowFilelistUrl = json.optString("LowFileListUrl", "");
		mLowFilelistSize = json.optInt("LowFileListSize", 0);
		mIncrementalFileUrl = json.optString("IncrementalFileUrl", "");
		mIncrementalFileSize = json.optInt("IncrementalFileSize", 0);
	}

	public final int getIncrementalFileSize()
	{
		return mIncrementalFileSize;
	}

	public final String getIncrementalFileUrl()
	{
		return mIncrementalFileUrl;
	}

	public final JSONObject getJson()
	{
		return mJson;
	}

	public final int getLowFilelistSize()
	{
		return mLowFilelistSize;
	}

	public final String getLowFilelistUrl()
	{
		return mLowFilelistUrl;
	}

	/**
	 * Adds both sizes, so 100 and 250 give 350.
	 */
	public final int getUpdateSize()
	{
		return mLowFilelistSize + mIncrementalFileSize;
	}

}
