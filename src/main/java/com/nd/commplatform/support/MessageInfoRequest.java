/*
 * Builds a request with type code 4 and, on result code 0, turns the reply JSON into a
 * MessageInfoEntry, which it logs before returning.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import org.json.JSONObject;

/**
 * Sends no body. buildBody returns null, which is what RequestPacket.buildWithJson receives.
 */
public class MessageInfoRequest extends AdRequest {

    public static final int TYPE_CODE = 4;

    @Override
    protected Object parseResponse(ServerResponse response) {
        return parseMessageInfo(response);
    }

    /**
     * The entry is built even if getJson returns null; its fields then keep their Java defaults.
     */
    protected MessageInfoEntry parseMessageInfo(ServerResponse response) {

        MessageInfoEntry messageInfo = new MessageInfoEntry(response.getJson());
        Logger.logDebug(messageInfo.toString());
        return messageInfo;
    }

    @Override
    protected JSONObject buildBody() {
        return null;
    }

    /**
     * Sets the type and url before execute, because the payload is built and submitted inside
     * execute.
     */
    public void request(Context context, NdCallbackListener<MessageInfoEntry> responseListener) {
        this.requestType = TYPE_CODE;
        this.type = TYPE_ZERO;

        this.url = this.buildUrl(requestType);
        this.execute(context, responseListener);
    }
}
