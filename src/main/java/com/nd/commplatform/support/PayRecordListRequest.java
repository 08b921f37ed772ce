/*
 * Fetches one page of pay records from the pay server with command 105, sending AppId, PageNo and
 * PageSize, and returns the page as an NdPageList. Every outcome, errors included, reaches the
 * listener with a page list that carries at least the requested page index and size. On code 0 the
 * Data string is split into records and TotalCount sets the total. Code 2 also clears the login
 * state; other codes, errors (-2) and empty or invalid replies (-3) get a page list with no
 * records set.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdPayRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能说明: 获取所有充值记录(每页)
 */
public class PayRecordListRequest extends BaseRequest {
	/**
	 * Request inputs; pageIndex and pageSize are also returned in the pagination of every result.
	 */
	private int appId;
	private int pageIndex;
	private int pageSize;
    private HashMap<Integer, DownloadStats> pendingRequests = new HashMap<Integer, DownloadStats>();
    private Downloader handler;
    private int requestId;
    private ServerResponse response;

    private void setupListeners() {
        this.handler = new Downloader();
        this.handler.addListener(new Downloader.OnSuccessListener() {

			@Override
			public void onSuccess(int id, int length) {
				// Events for other request ids are ignored.
				if (id != requestId) {
					return;
				}
				handleResponse(id);
			}
		});
        this.handler.addListener(new Downloader.ErrorListener() {

			@Override
			public void onError(int id, int status) {
				// Status 0 means the download was cancelled, and nothing is reported.
				if (status == 0) {
					return;
				}
				if (id != requestId) {
					return;
				}
				notifyResult(response, -2, buildPageList());
			}
		});
        this.handler.addListener(new Downloader.FailureListener() {

			@Override
			public void onFailure(int id, int status, Exception error) {
				if (id != requestId) {
					return;
				}
				if (status == 0) {
					return;
				}
				notifyResult(response, -2, buildPageList());
			}
		});
    }
    /**
     * Builds a new page list on each call with only the pagination filled; the records and total
     * count are added by parseRecords.
     */
    private NdPageList buildPageList() {
        NdPageList list = new NdPageList();
        NdPagination pagination = new NdPagination();
        pagination.setPageIndex(this.pageIndex);
        pagination.setPageSize(this.pageSize);
        list.setPagination(pagination);
        return list;
    }
    
	private void handleResponse(int downloadId) {
		
		// The stats are fetched before cancelRequest removes the entry.
		DownloadStats stats = this.pendingRequests.get(downloadId);
		cancelRequest();
		
		if (stats.getData() != null && stats.getData().length != 0) {
			this.response = new ServerResponse(stats.getData());
			
			if (!this.response.isValid()) {
				Logger.warn(logTag, "Invalid data!", this.context);
				notifyResult(response, -3, buildPageList());
				
				return;
			}

			int statusCode = this.response.getResultCode();
			switch (statusCode) {
			case 0:// success
				Logger.info(logTag, "success request data!", this.context);
				// On success the report is made inside parseRecords, while the other branches
				// report here, so each valid reply gives exactly one callback.
				parseRecords(statusCode);
				break;
			case 2:// logout
				Logger.warn(logTag, "this error code is " + statusCode, this.context);
				AccountState.loggedIn = false;
				AccountState.sessionId = null;
				notifyResult(response, statusCode, buildPageList());
				break;
			default://other errorCode
				Logger.warn(logTag, "this error code is " + statusCode, this.context);
				notifyResult(response, statusCode, buildPageList());
				break;
			}
		}else {// invalid data or http errorCode
			notifyResult(response, -3, buildPageList());
		}
	}
	
	private void cancelRequest() {
		try {
			DownloadManager.getInstance().cancel(requestId, handler);
			this.pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void parseRecords(int statusCode) {
		
		NdPageList pageList = buildPageList();
		String totalCount = this.response.getString("TotalCount");
		// A missing TotalCount becomes 0; a present one is read as an integer, so "25" gives 25.
		pageList.setTotalCount(totalCount == null ? 0 : Integer.valueOf(totalCount));

		String data = this.response.getString("Data");
		
		List<NdPayRecord> list = new ArrayList<NdPayRecord>();
		// A null or blank Data string leaves an empty record list rather than null.
		if ((data != null) && !data.trim().equals("".trim())) {
			// Records are separated by ';' and fields by ','. "S1,App,T1,Gem,3,30.0" gives serial
			// S1, app name App, time T1, product Gem, count 3 and amount 30.0.
			String[] records = data.split(";");
			
			for(String recordText : records) {
				String[] fields = recordText.split(",");
				if(null != fields) {
					NdPayRecord record = new NdPayRecord();
					record.setSerial(fields[0]);
					record.setProductName(fields[3]);
					record.setTime(fields[2]);
					// Count and amount go through parseInt and parseDouble, so a non-numeric field
					// throws out of this method before any callback.
					record.setCount(Integer.parseInt(fields[4]));
					record.setPay91Bean(Double.parseDouble(fields[5]));
					record.setAppName(fields[1]);
					list.add(record);
				}
			}
		}
		pageList.setList(list);
		notifyResult(response, statusCode, pageList);
	}
	
	/**
	 * @return send requestId
	 */
	private int sendRequest() {
		DownloadStats stats = new DownloadStats();
		
		DownloadManager manager = DownloadManager.getInstance();
		UrlBuilder.init();
		this.requestId = manager.submit(UrlBuilder.build(105, ApiConstants.PAY_SERVER),
				buildRequestBody(), stats, null, this.handler, this.context);
		this.pendingRequests.put(this.requestId, stats);

		return this.requestId;
	}
	
	private byte[] buildRequestBody() {
		RequestPacket encoder = new RequestPacket((byte) 0, (short) 105,
				this.context);
		return encoder.encode(buildParams());
	}
	
	private HashMap<String, String> buildParams() {
		Logger.info("TAG", "Set request parameters!", this.context);
		ParamMap params = new ParamMap();
		// Every value is sent as a decimal string: page 2 of size 10 sends PageNo "2" and PageSize
		// "10".
		params.add("AppId", String.valueOf(this.appId));
		params.add("PageNo", String.valueOf(this.pageIndex));
		params.add("PageSize", String.valueOf(this.pageSize));
		return params;
	}
	
	/**
	 * Inputs are stored before the listeners and request body are built; returns the download id.
	 */
	public int requestPayRecords(int appId, int pageIndex, int pageSize,
			Context context, NdCallbackListener callback) {
		this.appId = appId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.context = context;
		this.listener = callback;

		setupListeners();

		Logger.info(logTag, "begin request data!", this.context);
		return sendRequest();
	}
}
