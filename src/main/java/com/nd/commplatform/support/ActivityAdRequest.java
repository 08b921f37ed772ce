/*
 * Builds a request with type code 1 that carries the screen size and two last-modified stamps, and
 * turns a reply with result code 0 into an ActivityAdResult. request stores the values in fields,
 * sets the type and url, then calls execute. AdRequest calls buildBody while building the payload
 * and calls parseResponse once a reply arrives.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAdRequest extends AdRequest  {

    public static final int TYPE_CODE = 1;

    private int    screenWidth;
    private int    screenHeight;
    private String adLastModified;
    private String activityAdLastModified;

    @Override
    protected Object parseResponse(ServerResponse response) {
        return this.parseActivityAd(response);
    }

    @Override
    protected void onError(int errorCode) {
        super.onError(errorCode);
    }

    /**
     * The fields must be set before execute, because buildBody reads them while the payload is
     * built inside execute.
     */
    public void request(Context context, int screenWidth, int screenHeight, String adLastModified, String activityAdLastModified, NdCallbackListener<ActivityAdResult> responseListener) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.adLastModified = adLastModified;
        this.activityAdLastModified = activityAdLastModified;

        this.requestType = TYPE_CODE;
        this.type = TYPE_ZERO;

        this.url = this.buildUrl(this.requestType);
        this.execute(context, responseListener);
    }

    /**
     * 解析响应内容
     */
    protected ActivityAdResult parseActivityAd(ServerResponse response) {
        return new ActivityAdResult(response.getJson());
    }

    @Override
    protected JSONObject buildBody() throws JSONException {
        JSONObject requestEntity = new JSONObject();
        requestEntity.put("ScreenWidth", this.screenWidth);
        requestEntity.put("ScreenHeight", this.screenHeight);
        requestEntity.put("AdLastModified", this.adLastModified);
        // org.json removes a key whose value is null, so a null stamp is left out of the body
        // rather than sent as JSON null.
        requestEntity.put("ActivityAdLastModified", this.activityAdLastModified);
        return requestEntity;
    }
}
