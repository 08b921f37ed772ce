package com.nd.commplatform.support;

/**
 * Plain holder for state, timestamp, retry count and size. No code shown here reads or writes it.
 */
public class StateRecord {

    private int  state;

    /**
     * Nothing here fixes the unit of this value. It is stored and returned exactly as set.
     */
    private long timestamp;

    private int  retryCount;

    private int  width;
    private int  height;

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return this.width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

}
