/*
 * Builds a request with type code 2 that carries the screen size and one last-modified stamp, and
 * turns a reply with result code 0 into an ExitAdResult. request stores the fields before execute,
 * because the body is built from them during execute.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ExitAdRequest extends AdRequest {

    public static final int TYPE_CODE = 2;

    private int    screenWidth;
    private int    screenHeight;
    private String lastModified;

    @Override
    protected Object parseResponse(ServerResponse response) {
        return parseExitAd(response);
    }

    /**
     * Only delegates to the empty base handler; AdRequest calls it for result codes other than 0
     * and 2.
     */
    @Override
    protected void onError(int errorCode) {
        super.onError(errorCode);
    }

    public void request(Context context, int screenWidth, int screenHeight, String lastModified, NdCallbackListener<ExitAdResult> responseListener) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.lastModified = lastModified;

        this.requestType = TYPE_CODE;
        this.type = TYPE_ZERO;

        this.url = this.buildUrl(this.requestType);
        this.execute(context, responseListener);
    }

    /**
     * 解析响应内容
     */
    protected ExitAdResult parseExitAd(ServerResponse response) {
        return new ExitAdResult(response.getJson());
    }

    @Override
    protected JSONObject buildBody() throws JSONException {
        JSONObject requestEntity = new JSONObject();
        requestEntity.put("ScreenWidth", this.screenWidth);
        requestEntity.put("ScreenHeight", this.screenHeight);
        // A null stamp makes org.json drop the key, so the body then holds only the two size
        // fields.
        requestEntity.put("LastModified", this.lastModified);
        return requestEntity;
    }

}
