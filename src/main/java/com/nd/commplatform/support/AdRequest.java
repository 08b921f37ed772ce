/*
 * Runs one request round trip for a subclass. execute records the context and listener, creates a
 * Downloader with callbacks, builds a payload from a RequestPacket plus the subclass's JSON body,
 * and submits it to the shared DownloadManager. The returned id is kept in requestId and its
 * DownloadStats in pendingResponses, so the callbacks ignore events for any other id. On success
 * handleResponse cancels the download, wraps the bytes in a ServerResponse and picks a result by
 * result code; every outcome goes through deliverResult to the listener.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdRequest<T> {

    protected static final byte TYPE_ZERO  = 0;
    protected static final byte TYPE_ONE   = 1;
    protected static final byte TYPE_TWO   = 2;
    protected static final byte TYPE_THREE = 3;
    protected static final byte TYPE_FOUR  = 4;

    /**
     * Download stats keyed by request id; sendRequest fills it and cancelRequest removes the entry
     * once handleResponse has read it.
     */
    private HashMap<Integer, DownloadStats> pendingResponses = new HashMap<Integer, DownloadStats>();

    private Context context;
    /**
     * Id of the latest submission; each callback compares against it and drops events for other
     * ids.
     */
    private int requestId;
    private NdCallbackListener<T> listener;

    private Downloader   callbacks;
    /**
     * Last parsed reply; the error paths pass it to deliverResult, so it is null until a reply has
     * been parsed.
     */
    private ServerResponse response;

    protected String url;
    protected short  requestType;
    protected byte   type;

    /**
     * The error and failure listeners both skip an error code of 0 and events for other ids, and
     * report DOWNLOAD_FAILED with a null result.
     */
    private void setupCallbacks() {
        callbacks = new Downloader();

        callbacks.setOnSuccessListener(new Downloader.OnSuccessListener() {
            @Override
            public void onSuccess(int requestId, int totalSize) {
                if (requestId == AdRequest.this.requestId) {
                    AdRequest.this.handleResponse(requestId);
                }
            }
        });

        callbacks.setErrorListener(new Downloader.ErrorListener() {
            @Override
            public void onError(int requestId, int errorCode) {
                if (errorCode == 0) {
                    return;
                }
                if (requestId != AdRequest.this.requestId) {
                    return;
                }
                AdRequest.this.deliverResult(AdRequest.this.response, StatusCodes.DOWNLOAD_FAILED, null);
            }
        });

        callbacks.setCompleteListener(new Downloader.CompleteListener() {
            @Override
            public void onComplete(int requestId, int totalSize) {
                if (requestId != AdRequest.this.requestId) {
                    return;
                }
            }
        });

        callbacks.setFailureListener(new Downloader.FailureListener() {
            @Override
            public void onFailure(int requestId, int errorCode, Exception e) {
                if (requestId != AdRequest.this.requestId) {
                    return;
                }
                if (errorCode == 0) {
                    return;
                }
                AdRequest.this.deliverResult(AdRequest.this.response, StatusCodes.DOWNLOAD_FAILED, null);
            }
        });

    }

    /**
     * The stats are read before cancelRequest because cancelRequest removes them from
     * pendingResponses. Result code 0 goes to parseResponse; code 2 delivers null without calling
     * onError; any other code calls onError and delivers null. For example, a valid reply with
     * code 7 calls onError(7), then listener.callback(7, null).
     */
    private void handleResponse(int requestId) {
        DownloadStats stats = pendingResponses.get(requestId);
        this.cancelRequest();

        // Empty or missing data is reported before a ServerResponse is built, so this.response
        // still holds its earlier value here.
        if (stats.getData() == null || stats.getData().length == 0) {
            this.deliverResult(this.response, StatusCodes.INVALID_RESPONSE, null);
            return;
        }

        this.response = new ServerResponse(stats.getData(), stats.getData().length);

        if (!this.response.isValid()) {
            this.deliverResult(this.response, StatusCodes.INVALID_RESPONSE, null);
            return;
        }

        int resultCode = this.response.getResultCode();
        T result;
        switch (resultCode) {
        case 0:
            result = this.parseResponse(this.response);
            break;
        case 2:
            result = null;
            break;
        default:
            this.onError(resultCode);
            result = null;
            break;
        }

        this.deliverResult(this.response, resultCode, result);
    }

    /**
     * Exceptions from the manager are printed and swallowed, so handleResponse carries on after
     * this call.
     */
    private void cancelRequest() {
        try {
            DownloadManager.getInstance().cancel(requestId, callbacks);
            pendingResponses.remove(requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stats are stored under the id the manager returns, and that same id is what the callbacks
     * match against.
     */
    private int sendRequest() {
        DownloadStats stats = new DownloadStats();
        requestId = DownloadManager.getInstance().submit(this.getUrl(), this.buildPayload(), stats, null, callbacks, context);
        pendingResponses.put(requestId, stats);
        return requestId;
    }

    /**
     * If buildBody throws, the exception is printed and body stays null, so the packet is built as
     * if the subclass had no body.
     */
    private byte[] buildPayload() {
        RequestPacket packet = new RequestPacket(this.getType(), this.getRequestType(), context);
        JSONObject body = null;
        try {
            body = this.buildBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packet.buildWithJson(body);
    }

    private String getUrl() {
        return this.url;
    }

    private short getRequestType() {
        return this.requestType;
    }

    protected byte getType() {
        return this.type;
    }

    /**
     * Must run after the subclass has set url, requestType and type, because sendRequest reads
     * them at once to build and submit the payload. Returns the new request id.
     */
    protected final int execute(Context context, NdCallbackListener<T> listener) {
        this.context = context;
        this.listener = listener;
        this.setupCallbacks();
        return this.sendRequest();
    }

    protected abstract T parseResponse(ServerResponse response);

    /**
     * Returns null when the object is null, the key is absent or JSON null, or getString throws.
     */
    protected String getStringField(JSONObject jsonObject, String name) {
        String result = null;
        if (null != jsonObject && !jsonObject.isNull(name)) {
            try {
                result = jsonObject.getString(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * examine the error code
     */
    protected void onError(int errorCode) {
        // do nothing by default
    }

    /**
     * Appends the type and a fixed "/8" to the resolved prefix; type 3 gives the prefix followed
     * by "3/8".
     */
    protected String buildUrl(int type) {
        return ApiConstants.resolve(ApiConstants.URL_PREFIX) + type + "/8";
    }

    protected abstract JSONObject buildBody() throws JSONException;

    /**
     * The listener's result text comes from the reply's "Result" field, or "" when the reply or
     * its JSON is missing. Nothing is delivered if the listener is null or reports isDestroy. For
     * SESSION_EXPIRED the global onSessionInvalid hook runs after the callback.
     */
    protected final void deliverResult(ServerResponse response, int resultCode, T result) {
        String text = "";
        if (response != null) {
            JSONObject json = response.getJson();
            if (json != null) {
                text = json.optString("Result", "");
            }
        }
        if (this.listener != null && !this.listener.isDestroy()) {
            this.listener.setResult(text);
            this.listener.callback(resultCode, result);
            if (resultCode == StatusCodes.SESSION_EXPIRED) {
                NdMiscCallbackListener.onSessionInvalid();
            }
        }
    }

    /**
     * Returns 0 when the object is null, the key is absent or JSON null, or the value cannot be
     * read as an int, so a failure looks the same as a real zero.
     */
    protected int getIntField(JSONObject jsonObject, String name) {
        int result = 0;
        if (null != jsonObject && !jsonObject.isNull(name)) {
            try {
                result = jsonObject.getInt(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
