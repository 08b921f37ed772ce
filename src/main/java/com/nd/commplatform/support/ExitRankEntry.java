/*
 * Holds one AdType and PageRank pair read from a JSON object, each defaulting to 0 when the key is
 * missing or the object is null.
 */
package com.nd.commplatform.support;

import org.json.JSONObject;

public class ExitRankEntry {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    private int             adType;
    private int             pageRank;

    public ExitRankEntry() {
    }

    /**
     * optInt turns numeric strings such as "3" into numbers; values it cannot convert fall back to
     * 0.
     */
    public ExitRankEntry(final JSONObject jsonObject) {
        if (null != jsonObject) {
            this.adType = jsonObject.optInt("AdType", 0);
            this.pageRank = jsonObject.optInt("PageRank", 0);
        }
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getPageRank() {
        return pageRank;
    }

    public void setPageRank(int pageRank) {
        this.pageRank = pageRank;
    }

    @Override
    public String toString() {
        return "NdExitRankEntry[" + "mAdType=" + adType + ", mPageRank=" + pageRank + "]";
    }
}
