/*
 * Carries a message count, a summary, an id and three display or timing numbers read from JSON,
 * and writes them back out with toJson under the same keys. Passing toJson's output back into the
 * JSON constructor restores the same values, except that a null summary comes back as "".
 */
package com.nd.commplatform.support;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageInfoEntry {
    private int    msgCount;
    private String msgSummary;
    private int    msgId;
    private int    showTimes;
    private int    showInterval;
    private int    requestCycle;

    public MessageInfoEntry() {
    }

    /**
     * Missing keys give 0 or ""; a null object leaves msgSummary null and every number 0.
     */
    public MessageInfoEntry(final JSONObject jsonObject) {
        if (null != jsonObject) {
            this.msgCount = jsonObject.optInt("MsgCount", 0);
            this.msgSummary = jsonObject.optString("MsgSummary", "");
            this.msgId = jsonObject.optInt("MsgId", 0);
            this.showTimes = jsonObject.optInt("ShowTimes", 0);
            this.showInterval = jsonObject.optInt("ShowInterval", 0);
            this.requestCycle = jsonObject.optInt("RequestCycle", 0);
        }
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setMsgSummary(String msgSummary) {
        this.msgSummary = msgSummary;
    }

    public String getMsgSummary() {
        return msgSummary;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public void setShowInterval(int showInterval) {
        this.showInterval = showInterval;
    }

    public int getShowInterval() {
        return showInterval;
    }

    public void setRequestCycle(int requestCycle) {
        this.requestCycle = requestCycle;
    }

    public int getRequestCycle() {
        return requestCycle;
    }

    /**
     * A JSONException is only logged, so the returned text can lack fields that come after the
     * failing put. For example, msgCount 3 and msgSummary "hi" produce an object with MsgCount 3
     * and MsgSummary "hi" alongside the four other numbers.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MsgCount", msgCount);
            // A null summary removes the key instead of writing JSON null.
            jsonObject.put("MsgSummary", msgSummary);
            jsonObject.put("MsgId", msgId);
            jsonObject.put("ShowTimes", showTimes);
            jsonObject.put("ShowInterval", showInterval);
            jsonObject.put("RequestCycle", requestCycle);
        } catch (JSONException e) {
            Logger.logErrorException(e);
        }
        return jsonObject.toString();
    }

    @Override
    public String toString() {
        return "NdMessageInfoEntry[" + "msgCount=" + msgCount + ", msgSummary=" + msgSummary + ", msgId=" + msgId + ", showTimes=" + showTimes + ", showInterval=" + showInterval + ", requestCycle="
                + requestCycle + "]";
    }
}
