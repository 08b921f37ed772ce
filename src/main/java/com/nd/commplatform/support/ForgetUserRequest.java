/*
 * Asks the user-center server, as command 18, to forget a user name, and on a successful reply
 * updates the local recent-user store. forgetUser stores its inputs, builds new download listeners
 * and submits an encoded body that holds UserName. The success listener decodes the reply and
 * reports its result code through notifyResult. Error and failure events for the current request
 * report -2 unless their status is 0, and an empty or invalid reply reports -3.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class ForgetUserRequest extends BaseRequest {
	private String userName;
	/**
	 * The same command code goes into both the URL and the RequestPacket.
	 */
	private short commandCode = 18;

	private HashMap<Integer, DownloadStats> pendingRequests = new HashMap<Integer, DownloadStats>();
	private Downloader handler;
    
    private int requestId;
    private ServerResponse response;
    
    private void setupListeners() {
        this.handler = new Downloader();
        this.handler.addListener(new Downloader.OnSuccessListener() {
            public void onSuccess(int id, int length) {
                if (id == ForgetUserRequest.this.requestId) {
                    ForgetUserRequest.this.handleResponse(id);
                }
            }
        });
        // Status 0 is treated as a cancel, and nothing is reported for it.
        this.handler.addListener(new Downloader.ErrorListener() {
            public void onError(int id, int status) {
                if (status != 0) {
                    if (id == ForgetUserRequest.this.requestId) {
                        ForgetUserRequest.this.notifyResult(response, -2, null);
                    }
                }
            }
        });
        this.handler.addListener(new Downloader.FailureListener() {
            public void onFailure(int id, int status, Exception error) {
                if (id != ForgetUserRequest.this.requestId) {
                    return;
                }
                if (status == 0) {
                    return;
                }
                // response may be null, or left over from an earlier reply, at this point.
                notifyResult(response, -2, null);
            }
        });
    }
    
    private void cancelRequest() {
		try {
			DownloadManager.getInstance().cancel(requestId, handler);
			this.pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

private void handleResponse(int downloadId) {
		
		// The stats are fetched before cancelRequest drops the map entry and cancels the download
		// on this handler.
		DownloadStats stats = this.pendingRequests.get(downloadId);
		cancelRequest();
		
		if (stats.getData() != null && stats.getData().length != 0) {
			this.response = new ServerResponse(stats.getData());
			
			if (!this.response.isValid()) {
				Logger.warn(logTag, "Invalid data!", this.context);
				notifyResult(response, -3, null);
				
				return;
			}

			int statusCode = this.response.getResultCode();
			switch (statusCode) {
			case 0:// success
				// clear the whole store when no user name is given, otherwise only that user's entry
				if (TextUtils.isEmpty(userName)) {
					// TextUtils.isEmpty treats both null and "" as empty, so a call to forgetUser
					// with a null name clears every stored entry.
					RecentStore.clearStore(context);
				} else {
					RecentStore.removeEntry(context, userName, true);
				}
				
				Logger.info(logTag, "success request data!", this.context);
				break;
			case 2:// logout
				Logger.warn(logTag, "this error code is " + statusCode, this.context);
				AccountState.loggedIn = false;
				AccountState.sessionId = null;
				break;
			default://other errorCode
				Logger.warn(logTag, "this error code is " + statusCode, this.context);
				break;
			}
			
			// The local store changes only for code 0; the listener receives every valid code.
			notifyResult(response, statusCode, null);
		}else {// invalid data or http errorCode
			notifyResult(response, -3, null);
		}
	}
	
	/**
	 * @return send requestId
	 */
	private int sendRequest() {
		DownloadStats stats = new DownloadStats();
		
		DownloadManager manager = DownloadManager.getInstance();
		UrlBuilder.init();
		
		// UrlBuilder.init runs just before build, and the body is encoded with the same command
		// code.
		this.requestId = manager.submit(UrlBuilder.build(this.commandCode,
				ApiConstants.USER_CENTER_SERVER), buildRequestBody(), stats, null, this.handler, this.context);
		this.pendingRequests.put(this.requestId, stats);

		return this.requestId;
	}
	
	private byte[] buildRequestBody() {
		RequestPacket encoder = new RequestPacket((byte) 0, this.commandCode,
				this.context);
		return encoder.encode(buildParams());
	}
	
	private HashMap<String, String> buildParams() {
		Logger.info("TAG", "Set request parameters!", this.context);
		// A plain map with a single key; a null userName is stored as a null value.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UserName", this.userName);
		return params;
	}
	
	/**
	 * The inputs are stored before setupListeners and sendRequest, which read them; returns the id
	 * from DownloadManager.submit.
	 */
	public int forgetUser(String username, Context context,
			NdCallbackListener callback) {
		this.userName = username;
		this.context = context;
		this.listener = callback;

		setupListeners();

		Logger.info(logTag, "begin request data!", this.context);
		return sendRequest();
	}
}
