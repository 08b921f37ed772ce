/*
 * Integer result codes given to request listeners: DOWNLOAD_FAILED and INVALID_RESPONSE are set
 * locally by AdRequest, and other values are the reply's result code passed through.
 */
package com.nd.commplatform.support;

public interface StatusCodes {
    /**
     * Sent by AdRequest when the Downloader reports a non-zero error or failure code for the
     * current request id.
     */
    public static final int DOWNLOAD_FAILED = -1;
    public static final int RESULT_MINUS_2 = -2;
    /**
     * Sent when the downloaded data is empty or ServerResponse.isValid returns false.
     */
    public static final int INVALID_RESPONSE = -3;
    public static final int RESULT_0 = 0;       // 成功
    public static final int RESULT_1 = 1;
    /**
     * For this code AdRequest delivers a null result without calling onError, then runs
     * NdMiscCallbackListener.onSessionInvalid after the listener callback.
     */
    public static final int SESSION_EXPIRED = 2;       // 过期
    public static final int RESULT_3 = 3;
    public static final int RESULT_4 = 4;
    public static final int RESULT_5 = 5;
    public static final int RESULT_6 = 6;
    public static final int RESULT_7 = 7;
    public static final int RESULT_8 = 8;
    public static final int RESULT_9 = 9;
    public static final int RESULT_10 = 10;
    public static final int RESULT_11 = 11;
    public static final int RESULT_12 = 12;
    public static final int RESULT_13 = 13;
    public static final int RESULT_14 = 14;
    public static final int RESULT_15 = 15;
    public static final int RESULT_16 = 16;
    public static final int RESULT_17 = 17;
    public static final int RESULT_996 = 996;
    public static final int RESULT_997 = 997;
    public static final int RESULT_998 = 998;
    public static final int RESULT_999 = 999;
    public static final int RESULT_1001 = 1001;
    public static final int RESULT_1002 = 1002;
    public static final int RESULT_2001 = 2001;
    public static final int RESULT_2002 = 2002;
    public static final int RESULT_3001 = 3001;
    public static final int RESULT_3002 = 3002;
}
