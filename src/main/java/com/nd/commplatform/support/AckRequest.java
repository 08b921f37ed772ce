/*
 * Defines a request with type code 5 whose JSON body is null and whose parsed result is null;
 * request fills in requestType, type and url through buildUrl.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import org.json.JSONObject;

public class AckRequest extends AdRequest {

    public static final int TYPE_CODE = 5;

    @Override
    protected Object parseResponse(ServerResponse response) {
        return this.parseEmpty(response);
    }

    /**
     * Any reply content is ignored, so a result code of 0 hands null to the listener.
     */
    protected Void parseEmpty(ServerResponse response) {
        return null;
    }

    @Override
    protected JSONObject buildBody() {
        return null;
    }

    public void request(Context context, NdCallbackListener<Void> responseListener) {
        this.requestType = TYPE_CODE;
        this.type = TYPE_ZERO;

        this.url = this.buildUrl(this.requestType);
    }
}
