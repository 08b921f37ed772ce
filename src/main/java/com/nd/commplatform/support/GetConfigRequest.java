/*
 * Fetches configuration from the user-center server with command 40, using a request packet that
 * carries no parameters. fetchConfig stores the context and callback, builds new listeners and
 * submits the request. Each valid reply's result code is forwarded to the listener along with the
 * parsed response, and no fields are read from it here. Code 2 clears the login flag and session
 * id, errors and failures with a non-zero status report -2, and an empty or invalid body reports
 * -3.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class GetConfigRequest extends BaseRequest {
	/**
	 * A fixed command id, used for both the URL and the packet.
	 */
	private final short commandCode = 40;
    private HashMap<Integer, DownloadStats> pendingRequests = new HashMap<Integer, DownloadStats>();
    private Downloader handler;
    /**
     * Only events whose id equals this value are acted on.
     */
    private int requestId;
    private ServerResponse response;

    private void setupListeners() {
        this.handler = new Downloader();
        this.handler.addListener(new Downloader.OnSuccessListener() {
            public void onSuccess(int id, int length) {
                if (id == GetConfigRequest.this.requestId) {
                    handleResponse(id);
                }
            }
        });
        this.handler.addListener(new Downloader.ErrorListener() {
            public void onError(int id, int status) {
                // Status 0 means the download was cancelled, and no callback is made.
                if (status != 0) {
                    if (id == GetConfigRequest.this.requestId) {
                        notifyResult(response, -2, null);
                    }
                }
            }
        });
        this.handler.addListener(new Downloader.FailureListener() {
            public void onFailure(int id, int status, Exception error) {
                if (id != GetConfigRequest.this.requestId) {
                    return;
                }
                if (status == 0) {
                    return;
                }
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
		
		// Read before cancelRequest removes the entry.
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
			
			// The listener receives each valid reply with its own code and the parsed response
			// object.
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
		// UrlBuilder is reset before each command id is built.
		UrlBuilder.init();
		
		this.requestId = manager.submit(UrlBuilder.build(this.commandCode,
				ApiConstants.USER_CENTER_SERVER), buildRequestBody(), stats, null, this.handler, this.context);
		this.pendingRequests.put(this.requestId, stats);

		return this.requestId;
	}
	
	private byte[] buildRequestBody() {
		RequestPacket encoder = new RequestPacket((byte) 0, this.commandCode,
				this.context);
		// build() produces the body with no parameter map, while the other requests call encode
		// with their parameters.
		return encoder.build();
	}
	
	/**
	 * Context and listener are set before submit because the handlers report through them; returns
	 * the submit id.
	 */
	public int fetchConfig(Context context, NdCallbackListener callback) {
		this.context = context;
		this.listener = callback;

		setupListeners();

		Logger.info(logTag, "begin request data!", this.context);
		return sendRequest();
	}
}
