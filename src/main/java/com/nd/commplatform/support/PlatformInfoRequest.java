/*
 * Sends one platform info request to the user center server and reports the outcome through the
 * inherited listener. requestData stores the Context and listener, builds a fresh Downloader with
 * three callbacks, then submits the encoded packet through DownloadManager and returns the request
 * id. The callbacks only react to the id from the latest submit. On success, handleResponse drops
 * the pending entry, checks and parses the bytes, and passes on the server's result code, while
 * download errors report -2. Data that is empty or fails ServerResponse validation reports -3.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class PlatformInfoRequest extends BaseRequest {
    private final short requestCode = 97;
    /**
     * Maps a request id to the DownloadStats that collects its bytes. handleResponse reads an
     * entry before cancelRequest removes it.
     */
    private HashMap<Integer, DownloadStats> pendingRequests = new HashMap<Integer, DownloadStats>();
    /**
     * Overwritten by each sendRequest, so callbacks carrying an older id are ignored.
     */
    private int requestId;
    private Downloader downloader;
    private ServerResponse response;

    private void setupListeners() {
        downloader = new Downloader();
        downloader.setOnSuccessListener(new Downloader.OnSuccessListener() {
            @Override
            public void onSuccess(int completedRequestId, int length) {
                if (completedRequestId == requestId) {
                    handleResponse(completedRequestId);
                }
            }
        });

        downloader.setErrorListener(new Downloader.ErrorListener() {
            @Override
            public void onError(int taskId, int code) {
                // A zero code is ignored, so only a nonzero error for the current request reaches
                // the listener.
                if (code != 0 && taskId == requestId) {
                    notifyResult(response, -2, null);
                }
            }
        });

        downloader.setFailureListener(new Downloader.FailureListener() {
            @Override
            public void onFailure(int taskId, int code, Exception exception) {
                if (taskId == requestId && code != 0) {
                    notifyResult(response, -2, null);
                }
            }
        });
    }

    private void cancelRequest() {
        try {
            DownloadManager.getInstance().cancel(requestId, downloader);
            pendingRequests.remove(requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResponse(int completedRequestId) {
        DownloadStats downloadStats = pendingRequests.get(completedRequestId);

        // Must come after the lookup above, because cancelRequest removes the map entry. Swapping
        // the two lines would leave downloadStats null.
        cancelRequest();

        // 处理请求返回的数据
        if (downloadStats.getData() == null || downloadStats.getData().length == 0) {
            notifyResult(response, -3, null);
        } else {
            response = new ServerResponse(downloadStats.getData());
            if (!response.isValid()) {
                Logger.error(logTag, "Invalid data!", context);
                notifyResult(response, -3, null);
            } else {
                int retCode = response.getResultCode();
                switch (retCode) {
                case 0:// 请求成功
                    Logger.debug(logTag, "success request data!", context);
                    break;
                case 2:
                    Logger.error(logTag, "this error code is " + retCode, context);
                    // Result code 2 clears the shared login flag and session id before the code is
                    // passed on.
                    AccountState.loggedIn = false;
                    AccountState.sessionId = null;
                    break;
                default:
                    Logger.error(logTag, "this error code is " + retCode, context);
                    break;
                }

                // Each valid response, including code 0, reaches the listener with its own result
                // code.
                notifyResult(response, retCode, null);
            }

        }

    }

    private int sendRequest() {
        DownloadStats downloadStats = new DownloadStats();
        DownloadManager manager = DownloadManager.getInstance();
        requestId = manager.submit(UrlBuilder.build(requestCode, ApiConstants.USER_CENTER_SERVER),
                buildRequestBody(), downloadStats, null, downloader, context);
        pendingRequests.put(requestId, downloadStats);
        return requestId;
    }

    private byte[] buildRequestBody() {
        RequestPacket packet;
        packet = new RequestPacket((byte) 0, requestCode, context);
        return packet.encode(buildParams());
    }

    private HashMap<String, String> buildParams() {
        Logger.debug("TAG", "Set request parameters!", context);
        ParamMap params = new ParamMap<String, String>();
        params.add("IMEI", DeviceInfo.getImei(context));
        params.add("Platform", "8");
        params.add("PlatformVersion", "3.2.7.1");
        params.add("ChannelId", JsonUtils.readChannelName(context));

        return params;
    }

    public PlatformInfoRequest() {
    }

    public int requestData(Context context, NdCallbackListener listener) {
        this.context = context;
        this.listener = listener;
        // Must run before sendRequest, since submit is handed the downloader these listeners are
        // attached to.
        setupListeners();
        Logger.debug(logTag, "begin request data!", context);
        return sendRequest();
    }
}
