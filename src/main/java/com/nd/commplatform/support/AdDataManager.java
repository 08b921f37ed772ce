package com.nd.commplatform.support;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.commplatform.entry.NdBuyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Facade over every ad, rank, analytics and buy-info DAO, all built from one Context.
 */
public class AdDataManager {
    private static AdDataManager instance = null;
    private Context context;
    private AdProvider pauseAdDao;
    private AdDao exitAdDao;
    private AdRankCacheDao startActivityDao;
    private AdRankDao pauseRankDao;
    private StartAdDao startAdDao;
    private ActivityDao pageRankDao;
    private AnalyticsProvider analyticsDao;
    private BuyInfoDao buyInfoDao;

    /**
     * All DAOs are created together, so constructing this class opens every provider at once.
     */
    public AdDataManager(Context context) {
        this.context = context;
        pauseAdDao = new AdProvider(context);
        exitAdDao = new AdDao(context);
        startActivityDao = new AdRankCacheDao(context);
        pauseRankDao = new AdRankDao(context);
        startAdDao = new StartAdDao(context);
        pageRankDao = new ActivityDao(context);
        analyticsDao = new AnalyticsProvider(context);
        buyInfoDao = new BuyInfoDao(context);
    }

    /**
     * The first caller's Context is kept for the whole process. Later calls ignore their own
     * argument.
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

    public List<StartAdItem> getValidStartAds(long currentTime) {
        return startAdDao.queryValidStartAds(currentTime);
    }

    public void clearStartAds() {
        startAdDao.deleteAllStartAds();
    }

    public void savePauseAd(ExitAdEntry exitAdItem) {
        pauseAdDao.insertAd(exitAdItem);
    }

    public void savePauseRank(ExitRankEntry exitRankItem) {
        pauseRankDao.addRank(exitRankItem);
    }

    public void saveExitAd(AdInfo exitAdItem) {
        exitAdDao.addAd(exitAdItem);
    }

    public void saveStartActivity(AdRankCache adRankCacheItem) {
        startActivityDao.addRankCache(adRankCacheItem);
    }

    public void savePageRank(ActivityInfo activityInfo) {
        pageRankDao.addActivity(activityInfo);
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

    public void updateExitAdDownloaded(String identifier, boolean isDownloaded) {
        exitAdDao.updateInstalled(identifier, isDownloaded);
    }

    public void updateExitAdState(String adId, boolean state) {
        exitAdDao.updateImageDownloaded(adId, state);
    }

    public List<ActivityInfo> getPageRanks(long currentTime) {
        return pageRankDao.queryActivities(currentTime);
    }

    public void clearPageRanks() {
        pageRankDao.clearActivities();
    }

    /**
     * Collects the non-empty image URLs: background then primary for each start ad, then each
     * activity image. A URL shared by several rows appears once per row.
     */
    public List<String> getImageUrls() {
        List<String> imageUrls = new ArrayList<String>();
        List<StartAdItem> startAdItems = startAdDao.queryAllStartAds();
        List<ActivityInfo> pageRankItems = pageRankDao.queryAllActivities();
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
        if (pageRankItems != null && pageRankItems.size() > 0) {
            for (ActivityInfo activityInfo : pageRankItems) {
                if (!TextUtils.isEmpty(activityInfo.getActivityImageUrl())) {
                    imageUrls.add(activityInfo.getActivityImageUrl());
                }
            }
        }
        return imageUrls;
    }

    public void updatePauseAdDownloaded(String identifier, boolean isDownloaded) {
        pauseAdDao.markInstalled(identifier, isDownloaded);
    }

    /**
     * The first argument to queryAds picks a query mode. The code here uses 0 through 4, and 0 is
     * the one that lists every exit ad.
     */
    public List<AdInfo> getPendingExitAds() {
        return exitAdDao.queryAds(3, null, null);
    }

    public void updatePauseAdState(String adId, boolean state) {
        pauseAdDao.markImageDownloaded(adId, state);
    }

    public List<AdInfo> getExitAds() {
        return exitAdDao.queryAds(0, null, null);
    }

    public void clearExitAds() {
        exitAdDao.resetInstalled();
    }

    public void purgeExitAds() {
        exitAdDao.clearAds();
    }

    /**
     * Picks one ad at random, weighted by item rank. Returns null when no rows match or the pick
     * comes back empty.
     */
    public AdInfo getFirstExitAd() {
        List<AdInfo> list = exitAdDao.queryAds(1, null, null);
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
     * Reads through exitAdDao with mode 2, like the other exit-ad lookups.
     */
    public AdInfo getFirstPauseAd() {
        List<AdInfo> list = exitAdDao.queryAds(2, null, null);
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

    public AdInfo getTopExitAd() {
        List<AdInfo> list = exitAdDao.queryAds(4, null, "1");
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
     * Rule type "2" is used only when the game center is installed. Otherwise null is passed,
     * which selects differently.
     */
    public AdRankCache getFirstStartActivity() {
        String ruleType = null;
        if (PackageChecker.isGameCenterInstalled(context)) {
            ruleType = "2";
        }
        List<AdRankCache> list = startActivityDao.queryRankCaches(ruleType);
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

    public AdInfo getTopPendingExitAd() {
        List<AdInfo> list = exitAdDao.queryAds(3, "0", "1");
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

    public void clearStartActivities() {
        startActivityDao.clearRankCaches();
    }

    public List<ExitAdEntry> getPauseAds() {
        return pauseAdDao.queryAds(2, null, null);
    }
    
    public List<ExitAdEntry> getPauseAdsAll() {
        return pauseAdDao.queryAds(0, null, null);
    }

    public void clearPauseAds() {
        pauseAdDao.deleteAll();
    }

    public void purgePauseAds() {
        pauseAdDao.clearInstalled();
    }

    /**
     * Rule type "1" is used only when the game center is installed. Otherwise null is passed.
     */
    public ExitRankEntry getFirstPauseRank() {
        String ruleType = null;
        if (PackageChecker.isGameCenterInstalled(context)) {
            ruleType = "1";
        }
        List<ExitRankEntry> list = pauseRankDao.queryRanks(ruleType);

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
     * Picks up to 4 pause ads weighted by rank. Returns an empty list, never null, when nothing
     * matches.
     */
    public List<ExitAdEntry> getPauseAdsRanked() {
        List<ExitAdEntry> resultList = pauseAdDao.queryAds(2, "0", "1");
        List<ExitAdEntry> pauseAdItems = new ArrayList<ExitAdEntry>();

        if (resultList != null && resultList.size() > 0) {
            List<WeightedRandom.WeightedItem> weightedItems = new ArrayList<WeightedRandom.WeightedItem>();
            for (ExitAdEntry item : resultList) {
                weightedItems.add(new WeightedRandom.WeightedItem(item, item.getItemRank()));
            }
            List<Object> result = WeightedRandom.pickWeighted(weightedItems, 4);
            if (result != null && result.size() > 0) {
                for (Object object : result) {
                    pauseAdItems.add((ExitAdEntry) object);
                }
            }
        }

        return pauseAdItems;
    }

    public ExitAdEntry getTopPauseAd() {
        List<ExitAdEntry> pauseAdItems = pauseAdDao.queryAds(1, null, null);

        if (pauseAdItems != null && pauseAdItems.size() > 0) {
            List<WeightedRandom.WeightedItem> weightedItems = new ArrayList<WeightedRandom.WeightedItem>();
            for (ExitAdEntry item : pauseAdItems) {
                weightedItems.add(new WeightedRandom.WeightedItem(item, item.getItemRank()));
            }
            List<Object> result = WeightedRandom.pickWeighted(weightedItems, 1);
            if (result != null && result.size() > 0) {
                return (ExitAdEntry) result.get(0);
            }
        }
        return null;
    }

    public ExitAdEntry getTopPauseAdPending() {
        List<ExitAdEntry> pauseAdItems = pauseAdDao.queryAds(3, null, "1");
        if (pauseAdItems != null && pauseAdItems.size() > 0) {
            List<WeightedRandom.WeightedItem> weightedItems = new ArrayList<WeightedRandom.WeightedItem>();
            for (ExitAdEntry item : pauseAdItems) {
                weightedItems.add(new WeightedRandom.WeightedItem(item, item.getItemRank()));
            }
            List<Object> result = WeightedRandom.pickWeighted(weightedItems, 1);
            if (result != null && result.size() > 0) {
                return (ExitAdEntry) result.get(0);
            }
        }
        return null;
    }

    public void clearPauseRanks() {
        pauseRankDao.clearRanks();
    }
    
    public List<AnalyticsRecord> getAnalytics() {
        return analyticsDao.queryAll();
    }
    
    /**
     * Calls deleteOldest, so this does not necessarily clear every analytics row.
     */
    public void clearAnalytics() {
        analyticsDao.deleteOldest();
    }
    
    public List<BuyInfoRecord> getBuyInfos() {
        return buyInfoDao.queryBuyInfos();
    }
}
