/*
 * Builds a request with type code 3 that carries the screen size and a last-modified stamp, and on
 * result code 0 builds an ExitConfigPage from the reply JSON. It sends the same three body fields
 * as ExitAdRequest; only the type code and the result type differ.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ExitConfigRequest extends AdRequest {

    public static final int TYPE_CODE = 3;

    private int    screenWidth;
    private int    screenHeight;
    private String lastModified;

    @Override
    protected Object parseResponse(ServerResponse response) {
        return parseExitConfig(response);
    }

    @Override
    protected void onError(int errorCode) {
        super.onError(errorCode);
    }

    public void request(Context context, int screenWidth, int screenHeight, String lastModified, NdCallbackListener<ExitConfigPage> responseListener) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.lastModified = lastModified;

        this.requestType = TYPE_CODE;
        this.type = TYPE_ZERO;

        this.url = this.buildUrl(requestType);
        this.execute(context, responseListener);
    }

    protected ExitConfigPage parseExitConfig(ServerResponse response) {
        // Reached from AdRequest.handleResponse on result code 0; if getJson returns null, the
        // page keeps null lists and a null stamp.
        return new ExitConfigPage(response.getJson());
    }

    @Override
    protected JSONObject buildBody() throws JSONException {
        JSONObject requestEntity = new JSONObject();
        requestEntity.put("ScreenWidth", screenWidth);
        requestEntity.put("ScreenHeight", screenHeight);
        requestEntity.put("LastModified", lastModified);
        return requestEntity;
    }

}
