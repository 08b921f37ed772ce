/*
 * Parses an exit configuration reply into a list of ExitAdEntry objects from "ADList", a list of
 * ExitRankEntry objects from "Rank", and a LastModified string. A null JSON object leaves all
 * three null. Otherwise both lists are non-null and are empty when the key is missing, is not an
 * array or holds an empty array.
 */
package com.nd.commplatform.support;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExitConfigPage {
    private List<ExitAdEntry>  ads;
    private String             lastModified;
    private List<ExitRankEntry> ranks;

    public ExitConfigPage(final JSONObject jsonObject) {
        if (null != jsonObject) {
            JSONObject json;
            this.ads = new ArrayList<ExitAdEntry>();
            JSONArray arrayAds = jsonObject.optJSONArray("ADList");
            if (arrayAds != null && arrayAds.length() != 0) {
                ExitAdEntry exitAd;
                int length = arrayAds.length();
                for (int i = 0; i < length; i++) {
                    // Elements that are not objects give null here and become entries with default
                    // fields, so each list has exactly as many items as its array.
                    json = arrayAds.optJSONObject(i);
                    exitAd = new ExitAdEntry(json);
                    this.ads.add(exitAd);
                }
            }

            // A missing LastModified becomes "", unlike the null left when the whole JSON object
            // is null.
            this.lastModified = jsonObject.optString("LastModified", "");

            this.ranks = new ArrayList<ExitRankEntry>();
            JSONArray arrayPageRanks = jsonObject.optJSONArray("Rank");
            if (arrayPageRanks != null && arrayPageRanks.length() != 0) {
                ExitRankEntry pageRank;
                int length = arrayPageRanks.length();
                for (int i = 0; i < length; i++) {
                    json = arrayPageRanks.optJSONObject(i);
                    pageRank = new ExitRankEntry(json);
                    this.ranks.add(pageRank);
                }
            }
        }
    }

    /**
     * Returns the internal list itself, so changes made by the caller show up in this page.
     */
    public List<ExitAdEntry> getAds() {
        return this.ads;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setAds(List<ExitAdEntry> ads) {
        this.ads = ads;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setRanks(List<ExitRankEntry> ranks) {
        this.ranks = ranks;
    }

    public List<ExitRankEntry> getRanks() {
        return ranks;
    }

    @Override
    public String toString() {
        return "NdExitConfigPage[" + "mADList=" + ads + ", mLastModified=" + lastModified + ", mRank=" + ranks + "]";
    }
}
