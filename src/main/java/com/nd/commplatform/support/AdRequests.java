/*
 * Static entry points that create a new request object on each call and start it; setSession
 * writes the AccountState values.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

public final class AdRequests {

    private AdRequests() {
        // utility class
    }

    /**
     * Stores the session values in AccountState for requests made later. It does not affect a
     * request that has already been sent.
     */
    public static final void setSession(int uin, String ticket) {
        // The int is stored as its decimal string, so 42 becomes "42".
        AccountState.uin = String.valueOf(uin);
        AccountState.sessionId = ticket;
    }

    public static void requestExitAds(final Context context, int screenWidth, int screenHeight, String lastModified, final NdCallbackListener<ExitAdResult> responseListener) {
        // A new instance per call keeps each request's requestId, listener and pending stats apart
        // from other calls.
        ExitAdRequest exitAdRequest = new ExitAdRequest();
        exitAdRequest.request(context, screenWidth, screenHeight, lastModified, responseListener);
    }

    public static void requestActivityAds(Context context, int screenWidth, int screenHeight, String adLastModified, String activityAdLastModified, NdCallbackListener<ActivityAdResult> responseListener) {
        ActivityAdRequest activityAdRequest = new ActivityAdRequest();
        activityAdRequest.request(context, screenWidth, screenHeight, adLastModified, activityAdLastModified, responseListener);

    }

    public static void requestMessageInfo(Context context, NdCallbackListener<MessageInfoEntry> responseListener) {
        MessageInfoRequest messageInfoRequest = new MessageInfoRequest();
        messageInfoRequest.request(context, responseListener);
    }

    public static void requestExitConfig(Context context, int screenWidth, int screenHeight, String lastModified, NdCallbackListener<ExitConfigPage> responseListener) {
        ExitConfigRequest exitConfigRequest = new ExitConfigRequest();
        exitConfigRequest.request(context, screenWidth, screenHeight, lastModified, responseListener);
    }

    /**
     * Forwards to AckRequest.request, which sets the type code and url on the new instance.
     */
    public static void requestAck(Context context, NdCallbackListener<Void> responseListener) {
        AckRequest ackRequest = new AckRequest();
        ackRequest.request(context, responseListener);
    }
}
