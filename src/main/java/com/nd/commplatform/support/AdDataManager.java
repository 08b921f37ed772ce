/*
 * Gathers the ad, rank, activity, analytics and purchase DAOs behind one object, so callers store,
 * clear and read cached data without touching each DAO. All eight DAOs are built once in the
 * constructor from the same Context, and getInstance keeps one lazily created shared instance.
 * Many methods pass straight through to a DAO. The pickers query a DAO, wrap each row in a
 * WeightedRandom.WeightedItem weighted by its rank, and ask WeightedRandom.pickWeighted for one or
 * more rows. getImageUrls merges image addresses from the start-ad and start-activity tables into
 * one list.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.commplatform.entry.NdBuyInfo;

import java.util.ArrayList;
import java.util.List;

public class AdDataManager {
    /**
     * Set on the first getInstance call and never reset here, so later calls return the same
     * object whatever Context they pass.
     */
    private static AdDataManager instance = null;
    /**
     * Kept so the rank pickers can check installed packages through PackageChecker.
     */
    private Context context;
    private ExitAdDao exitAdDao;
    private PauseAdDao pauseAdDao;
    private PauseRankDao pauseRankDao;
    private ExitRankDao exitRankDao;
    private StartAdDao startAdDao;
    private ActivityDao startActivityDao;
    private AnalyticsProvider analyticsDao;
    private BuyInfoDao buyInfoDao;

    /**
     * Builds every DAO eagerly. The constructor is public, so an object built directly here is
     * separate from the one getInstance shares.
     */
    public AdDataManager(Context context) {
        this.context = context;
        exitAdDao = new ExitAdDao(context);
        pauseAdDao = new PauseAdDao(context);
        pauseRankDao = new PauseRankDao(context);
        exitRankDao = new ExitRankDao(context);
        startAdDao = new StartAdDao(context);
        startActivityDao = new ActivityDao(context);
        analyticsDao = new AnalyticsProvider(context);
        buyInfoDao = new BuyInfoDao(context);
    }

    /**
     * synchronized makes the null check and the assignment one step, so two threads calling at
     * once cannot each build an instance.
     */
    public static synchronized AdDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdDataManager(context);
        }
        return instance;
    }

    public Uri saveAnalytics(AnalyticsRecord record) {
        return analyticsDao.insertRecord(record);
    }

    /**
     * currentTime is passed to StartAdDao.queryValidStartAds, where a value of 0 or less drops the
     * time filter and returns every start ad.
     */
    public List<StartAdItem> getValidStartAds(long currentTime) {
        return startAdDao.queryValidStartAds(currentTime);
    }

    public void clearStartAds() {
        startAdDao.deleteAllStartAds();
    }

    public void saveExitAd(ExitAdEntry exitAdItem) {
        exitAdDao.insertAd(exitAdItem);
    }

    public void saveExitRank(ExitRankEntry exitRankItem) {
        exitRankDao.addRank(exitRankItem);
    }

    public void savePauseAd(AdInfo pauseAdItem) {
        pauseAdDao.addAd(pauseAdItem);
    }

    public void savePauseRank(AdRankCache adRankCacheItem) {
        pauseRankDao.addRankCache(adRankCacheItem);
    }

    public void saveStartActivity(ActivityInfo activityInfo) {
        startActivityDao.addActivity(activityInfo);
    }

    public void saveStartAd(StartAdItem startAdItem) {
        startAdDao.saveStartAd(startAdItem);
    }

    public void saveBuyInfo(NdBuyInfo ndBuyInfo) {
        buyInfoDao.addBuyInfo(ndBuyInfo);
    }
    
    public void removeBuyInfo(String orderId) {
        buyInfoDao.deleteBySerial(orderId);
    }

    public void updatePauseAdInstalled(String identifier, boolean installed) {
        pauseAdDao.updateInstalled(identifier, installed);
    }

    public void updatePauseAdImageDownloaded(String imageUrl, boolean downloaded) {
        pauseAdDao.updateImageDownloaded(imageUrl, downloaded);
    }

    public List<ActivityInfo> getValidStartActivities(long currentTime) {
        return startActivityDao.queryActivities(currentTime);
    }

    public void clearStartActivities() {
        startActivityDao.clearActivities();
    }

    /**
     * For each start ad this adds the background URL and then the primary URL, and after that each
     * start activity's image URL, skipping null or empty ones. Duplicates are kept, and the result
     * is an empty list rather than null when neither table has rows.
     */
    public List<String> getImageUrls() {
        List<String> imageUrls = new ArrayList<String>();
        List<StartAdItem> startAdItems = startAdDao.queryAllStartAds();
        List<ActivityInfo> startActivities = startActivityDao.queryAllActivities();
        // StartAdDao.queryAllStartAds always returns a list, possibly empty, so for start ads this
        // guard only skips the loop.
        if (startAdItems != null && startAdItems.size() > 0) {
            for (StartAdItem startAdItem : startAdItems) {
                if (!TextUtils.isEmpty(startAdItem.getBackgroundImageUrl())) {
                    imageUrls.add(startAdItem.getBackgroundImageUrl());
                }
                if (!TextUtils.isEmpty(startAdItem.getPrimaryImageUrl())) {
                    imageUrls.add(startAdItem.getPrimaryImageUrl());
                }
            }
        }
        if (startActivities != null && startActivities.size() > 0) {
            for (ActivityInfo activityInfo : startActivities) {
                if (!TextUtils.isEmpty(activityInfo.getActivityImageUrl())) {
                    imageUrls.add(activityInfo.getActivityImageUrl());
                }
            }
        }
        return imageUrls;
    }

    public void updateExitAdInstalled(String identifier, boolean installed) {
        exitAdDao.markInstalled(identifier, installed);
    }

    /**
     * The first argument to queryAds picks a query mode. The code here uses 0 through 4, and 0 is
     * the one that lists every pause ad.
     */
    public List<AdInfo> getPendingPauseAds() {
        // Mode 3 with no filter arguments. getTopPendingPauseAd uses the same mode with "0" and
        // "1" as its second and third arguments.
        return pauseAdDao.queryAds(3, null, null);
    }

    public void updateExitAdImageDownloaded(String imageUrl, boolean downloaded) {
        exitAdDao.markImageDownloaded(imageUrl, downloaded);
    }

    public List<AdInfo> getPauseAds() {
        return pauseAdDao.queryAds(0, null, null);
    }

    public void resetPauseAdsInstalled() {
        pauseAdDao.resetInstalled();
    }

    public void clearPauseAds() {
        pauseAdDao.clearAds();
    }

    /**
     * Draws one of the mode 1 rows, weighted by getItemRank. Returns null when the query gives
     * null or no rows, or when pickWeighted returns null or an empty list.
     */
    public AdInfo getDefaultPauseAd() {
        List<AdInfo> list = pauseAdDao.queryAds(1, null, null);
        if (list != null && list.size() > 0) {
            List<WeightedRandom.WeightedItem> weightedItems = new ArrayList<WeightedRandom.WeightedItem>();
            for (AdInfo item : list) {
                weightedItems.add(new WeightedRandom.WeightedItem(item, item.getItemRank()));
            }
            // Asks for one item. The result holds plain Objects, so the cast below relies on each
            // WeightedItem having wrapped an AdInfo, which the loop above ensures.
            List<Object> result = WeightedRandom.pickWeighted(weightedItems, 1);
            if (result != null && result.size() > 0) {
                return (AdInfo) result.get(0);
            }
        }
        return null;
    }
    
    /**
     * Reads through pauseAdDao with mode 2, like the other pause-ad lookups.
     */
    public AdInfo getFirstPauseAd() {
        // Same single weighted draw as getDefaultPauseAd, only over the mode 2 rows.
        List<AdInfo> list = pauseAdDao.queryAds(2, null, null);
        if (list != null && list.size() > 0) {
            List<WeightedRandom.WeightedItem> weightedItems = new ArrayList<WeightedRandom.WeightedItem>();
            for (AdInfo item : list) {
                weightedItems.add(new WeightedRandom.WeightedItem(item, item.getItemRank()));
            }
            List<Object> result = WeightedRandom.pickWeighted(weightedItems, 1);
            if (result != null && result.size() > 0) {
                return (AdInfo) result.get(0);
            }
        }
        return null;
    }

    public AdInfo getTopPauseAd() {
        // Mode 4 with "1" as the third argument narrows the rows before the same single weighted
        // draw. Returns null when nothing is left to draw.
        List<AdInfo> list = pauseAdDao.queryAds(4, null, "1");
        if (list != null && list.size() > 0) {
            List<WeightedRandom.WeightedItem> weightedItems = new ArrayList<WeightedRandom.WeightedItem>();
            for (AdInfo item : list) {
                weightedItems.add(new WeightedRandom.WeightedItem(item, item.getItemRank()));
            }
            List<Object> result = WeightedRandom.pickWeighted(weightedItems, 1);
            if (result != null && result.size() > 0) {
                return (AdInfo) result.get(0);
            }
        }
        return null;
    }

    /**
     * The rule filter depends on whether PackageChecker reports the game center as installed: "2"
     * if so, otherwise null, which the DAO receives unchanged. Rows are weighted by getPageRank,
     * not getItemRank.
     */
    public AdRankCache getFirstPauseRank() {
        String ruleType = null;
        if (PackageChecker.isGameCenterInstalled(context)) {
            ruleType = "2";
        }
        List<AdRankCache> list = pauseRankDao.queryRankCaches(ruleType);
        if (list != null && list.size() > 0) {
            List<WeightedRandom.WeightedItem> weightedItems = new ArrayList<WeightedRandom.WeightedItem>();
            for (AdRankCache item : list) {
                weightedItems.add(new WeightedRandom.WeightedItem(item, item.getPageRank()));
            }
            List<Object> result = WeightedRandom.pickWeighted(weightedItems, 1);
            if (result != null && result.size() > 0) {
                return (AdRankCache) result.get(0);
            }
        }
        return null;
    }

    public AdInfo getTopPendingPauseAd() {
        // Same mode as getPendingPauseAds but with "0" and "1" as the filter arguments, followed
        // by one weighted draw.
        List<AdInfo> list = pauseAdDao.queryAds(3, "0", "1");
        if (list != null && list.size() > 0) {
            List<WeightedRandom.WeightedItem> weightedItems = new ArrayList<WeightedRandom.WeightedItem>();
            for (AdInfo item : list) {
                weightedItems.add(new WeightedRandom.WeightedItem(item, item.getItemRank()));
            }
            List<Object> result = WeightedRandom.pickWeighted(weightedItems, 1);
            if (result != null && result.size() > 0) {
                return (AdInfo) result.get(0);
            }
        }
        return null;
    }

    public void clearPauseRanks() {
        pauseRankDao.clearRankCaches();
    }

    public List<ExitAdEntry> getExitAds() {
        // Exit ads use the same mode-number call shape as pause ads. getExitAds passes mode 2 and
        // getExitAdsAll passes mode 0, both without filters.
        return exitAdDao.queryAds(2, null, null);
    }
    
    public List<ExitAdEntry> getExitAdsAll() {
        return exitAdDao.queryAds(0, null, null);
    }

    public void clearExitAds() {
        exitAdDao.deleteAll();
    }

    public void resetExitAdsInstalled() {
        exitAdDao.clearInstalled();
    }

    /**
     * Mirrors getFirstPauseRank, but passes "1" as the rule type when the game center is
     * installed, where the pause ranks use "2".
     */
    public ExitRankEntry getFirstExitRank() {
        String ruleType = null;
        if (PackageChecker.isGameCenterInstalled(context)) {
            ruleType = "1";
        }
        List<ExitRankEntry> list = exitRankDao.queryRanks(ruleType);

        if (list != null && list.size() > 0) {
            List<WeightedRandom.WeightedItem> weightedItems = new ArrayList<WeightedRandom.WeightedItem>();
            for (ExitRankEntry item : list) {
                weightedItems.add(new WeightedRandom.WeightedItem(item, item.getPageRank()));
            }
            List<Object> result = WeightedRandom.pickWeighted(weightedItems, 1);
            if (result != null && result.size() > 0) {
                return (ExitRankEntry) result.get(0);
            }
        }
        return null;
    }

    /**
     * Picks up to 4 exit ads weighted by rank. Returns an empty list, never null, when nothing
     * matches.
     */
    public List<ExitAdEntry> getExitAdsRanked() {
        List<ExitAdEntry> resultList = exitAdDao.queryAds(2, "0", "1");
        // Created before the query, so this list can be returned empty on each path where nothing
        // is drawn.
        List<ExitAdEntry> exitAdItems = new ArrayList<ExitAdEntry>();

        if (resultList != null && resultList.size() > 0) {
            List<WeightedRandom.WeightedItem> weightedItems = new ArrayList<WeightedRandom.WeightedItem>();
            for (ExitAdEntry item : resultList) {
                weightedItems.add(new WeightedRandom.WeightedItem(item, item.getItemRank()));
            }
            List<Object> result = WeightedRandom.pickWeighted(weightedItems, 4);
            if (result != null && result.size() > 0) {
                // Each picked object is cast back to ExitAdEntry, in whatever order pickWeighted
                // returns them.
                for (Object object : result) {
                    exitAdItems.add((ExitAdEntry) object);
                }
            }
        }

        return exitAdItems;
    }

    public ExitAdEntry getTopExitAd() {
        // Mode 1 with no filters and one weighted draw by item rank. Returns null when there is
        // nothing to draw.
        List<ExitAdEntry> exitAdItems = exitAdDao.queryAds(1, null, null);

        if (exitAdItems != null && exitAdItems.size() > 0) {
            List<WeightedRandom.WeightedItem> weightedItems = new ArrayList<WeightedRandom.WeightedItem>();
            for (ExitAdEntry item : exitAdItems) {
                weightedItems.add(new WeightedRandom.WeightedItem(item, item.getItemRank()));
            }
            List<Object> result = WeightedRandom.pickWeighted(weightedItems, 1);
            if (result != null && result.size() > 0) {
                return (ExitAdEntry) result.get(0);
            }
        }
        return null;
    }

    public ExitAdEntry getTopExitAdPending() {
        // Mode 3 with only the third argument set to "1", unlike getTopPendingPauseAd, which also
        // passes "0".
        List<ExitAdEntry> exitAdItems = exitAdDao.queryAds(3, null, "1");
        if (exitAdItems != null && exitAdItems.size() > 0) {
            List<WeightedRandom.WeightedItem> weightedItems = new ArrayList<WeightedRandom.WeightedItem>();
            for (ExitAdEntry item : exitAdItems) {
                weightedItems.add(new WeightedRandom.WeightedItem(item, item.getItemRank()));
            }
            List<Object> result = WeightedRandom.pickWeighted(weightedItems, 1);
            if (result != null && result.size() > 0) {
                return (ExitAdEntry) result.get(0);
            }
        }
        return null;
    }

    public void clearExitRanks() {
        exitRankDao.clearRanks();
    }
    
    public List<AnalyticsRecord> getAnalytics() {
        return analyticsDao.queryAll();
    }
    
    public void clearAnalytics() {
        // Delegates to AnalyticsProvider.deleteOldest. Which rows go is decided there, not here.
        analyticsDao.deleteOldest();
    }
    
    /**
     * Returns BuyInfoRecord objects, each pairing an NdBuyInfo with a time and a key.
     */
    public List<BuyInfoRecord> getBuyInfos() {
        return buyInfoDao.queryBuyInfos();
    }
}
