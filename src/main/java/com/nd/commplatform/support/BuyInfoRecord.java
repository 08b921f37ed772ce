/*
 * Plain holder that pairs a purchase's NdBuyInfo with a time value and a string key. It has no
 * logic, and each field stays null or zero until its setter is called.
 */
package com.nd.commplatform.support;

import com.nd.commplatform.entry.NdBuyInfo;

public class BuyInfoRecord {
    private NdBuyInfo buyInfo;
    private long time;
    private String key;

    public String getKey() {
        return key;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setBuyInfo(NdBuyInfo buyInfo) {
        this.buyInfo = buyInfo;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public NdBuyInfo getBuyInfo() {
        return buyInfo;
    }

    public long getTime() {
        return time;
    }
}
