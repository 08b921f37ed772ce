package com.nd.commplatform.support;

/**
 * One row of the analytics table: the ad, the action on it, the time, the page and the network type.
 */
public class AnalyticsRecord {

    /**
     * Plain holder: no field is checked or converted. Values are returned exactly as set, and
     * unset ints read 0.
     */
    private int  adId;

    /**
     * Nothing here fixes the unit of this value. It is stored and returned exactly as set.
     */
    private long timestamp;

    private int  action;

    private int  page;
    private int  netType;

    public int getAdId() {
        return this.adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getAction() {
        return this.action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return this.page;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public int getNetType() {
        return this.netType;
    }

}
