/*
 * Persists ads in a PauseAdTable through the inherited DbContentProvider helpers and tracks two
 * per-row flags, installed and image_downloaded, stored as 0 or 1. addAd inserts an ad with both
 * flags cleared. updateInstalled, resetInstalled and updateImageDownloaded later change the flags
 * by target app identifier, for all rows, or by image URL. queryAds filters on type and the flags,
 * while queryAllAds reads everything, and both map the same projection into AdInfo objects.
 */
package com.nd.commplatform.support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PauseAdDao extends DbContentProvider {
    /**
     * Built by a field initializer before the constructor body runs. Every update, insert, query
     * and delete uses its URI.
     */
    private PauseAdTable table = createTable();

    public PauseAdDao(Context context) {
        super(context);
    }

    public PauseAdTable createTable() {
        return new PauseAdTable();
    }

    @Override
    public BaseTable getTable() {
        // Returns a fresh table object, not the field.
        return createTable();
    }

    /**
     * An empty or null identifier skips the update and returns 0. Otherwise every row with that
     * target identifier is flagged, and the count from the inherited update is returned.
     */
    public int updateInstalled(String identifier, boolean installed) {
        int result = 0;
        if (!TextUtils.isEmpty(identifier)) {
            ContentValues values = new ContentValues();
            values.put("installed", installed ? 1 : 0);
            result = update(
                    table.getContentUri(),
                    values,
                    "target_app_identifier=?",
                    new String[] { identifier });
        }

        return result;
    }

    public Uri addAd(AdInfo ad) {
        ContentValues values = new ContentValues();

        values.put("ad_id", Integer.valueOf(ad.getAdId()));
        values.put("belong_app_id",
                Integer.valueOf(ad.getBelongAppId()));
        values.put("ad_type", Integer.valueOf(ad.getAdType()));
        values.put("image_url", ad.getImageUrl());
        values.put("game_center_target_type",
                Integer.valueOf(ad.getGameCenterTargetType()));
        values.put("game_center_target_action", ad
                .getGameCenterTargetAction());
        values.put("normal_target_type",
                Integer.valueOf(ad.getNormalTargetType()));
        values.put("normal_target", ad.getNormalTarget());
        values.put("item_rank", ad.getItemRank());
        // New ads always start as not installed and with the image not downloaded, whatever state
        // the AdInfo holds.
        values.put("installed", 0);
        values.put("target_app_identifier",
                ad.getTargetAppIdentifier());
        values.put("ad_summary", ad.getAdSummary());
        values.put("image_downloaded", 0);

        return insert(table.getContentUri(), values);
    }

    /**
     * An adType of zero or less, or an empty or null flag string, drops that filter. With adType
     * 2, installed "0" and imageDownloaded "1", the selection is "1 = 1  and ad_type=? and
     * installed=? and image_downloaded=?" with arguments 2, 0 and 1. That selects uninstalled
     * type-2 ads whose image is downloaded.
     */
    public List<AdInfo> queryAds(int adType, String installed,
            String imageDownloaded) {
        Cursor cursor = null;
        // Stays null only if building the selection throws. The list is created just before the
        // query, so a query failure returns the ads read so far.
        List<AdInfo> ads = null;
        try {
            StringBuilder selection = new StringBuilder();
            selection.append("1 = 1 ");
            List<String> args = new ArrayList<String>();
            if (adType > 0) {
                selection.append(" and ad_type=?");
                args.add(adType + "");
            }
            if (!TextUtils.isEmpty(installed)) {
                selection.append(" and installed=?");
                args.add(installed);
            }
            if (!TextUtils.isEmpty(imageDownloaded)) {
                selection.append(" and image_downloaded=?");
                args.add(imageDownloaded);
            }

            String where = selection.toString();
            String[] selectionArgs = args
                    .toArray(new String[args.size()]);

            ads = new ArrayList<AdInfo>();
            // The installed column is filtered on but not projected, so the returned AdInfo
            // objects carry no installed state.
            cursor = query(table.getContentUri(), new String[] {
                    "_id", "ad_id",
                    "belong_app_id", "ad_type",
                    "image_url",
                    "game_center_target_type",
                    "game_center_target_action",
                    "normal_target_type",
                    "normal_target", "item_rank",
                    "target_app_identifier",
                    "ad_summary", "image_downloaded" },
                    where, selectionArgs, "_id DESC");

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                AdInfo ad = new AdInfo();
                // Index 0 (_id) is skipped, and the indexes follow the projection order. Editing
                // the array means shifting every getter below.
                ad.setAdId(cursor.getInt(1));
                ad.setBelongAppId(cursor.getInt(2));
                ad.setAdType(cursor.getInt(3));
                ad.setImageUrl(cursor.getString(4));
                ad.setGameCenterTargetType(cursor.getInt(5));
                ad.setGameCenterTargetAction(cursor.getString(6));
                ad.setNormalTargetType(cursor.getInt(7));
                ad.setNormalTarget(cursor.getString(8));
                ad.setItemRank(cursor.getInt(9));
                ad.setTargetAppIdentifier(cursor.getString(10));
                ad.setAdSummary(cursor.getString(11));
                // Ready is true only when image_downloaded reads as "1"; a 0 or a null gives
                // false.
                ad.setReady("1".equals(cursor.getString(12)));
                cursor.moveToNext();

                ads.add(ad);
            }

        } catch (Exception e) {
            Logger.logErrorException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ads;
    }

    /**
     * An unfiltered version of queryAds. Both returns pass through finally, so the cursor is
     * closed before the list reaches the caller.
     */
    public List<AdInfo> queryAllAds() {
        Cursor cursor = null;
        List<AdInfo> ads = new ArrayList<AdInfo>();
        try {
            cursor = query(table.getContentUri(), new String[] {
                    "_id", "ad_id",
                    "belong_app_id", "ad_type",
                    "image_url",
                    "game_center_target_type",
                    "game_center_target_action",
                    "normal_target_type",
                    "normal_target", "item_rank",
                    "target_app_identifier",
                    "ad_summary", "image_downloaded" },
                    null, null, "_id DESC");

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                AdInfo ad = new AdInfo();
                ad.setAdId(cursor.getInt(1));
                ad.setBelongAppId(cursor.getInt(2));
                ad.setAdType(cursor.getInt(3));
                ad.setImageUrl(cursor.getString(4));
                ad.setGameCenterTargetType(cursor.getInt(5));
                ad.setGameCenterTargetAction(cursor.getString(6));
                ad.setNormalTargetType(cursor.getInt(7));
                ad.setNormalTarget(cursor.getString(8));
                ad.setItemRank(cursor.getInt(9));
                ad.setTargetAppIdentifier(cursor.getString(10));
                ad.setAdSummary(cursor.getString(11));
                ad.setReady("1".equals(cursor.getString(12)));

                cursor.moveToNext();

                ads.add(ad);
            }
            return ads;

        } catch (Exception e) {
            Logger.logErrorException(e);
            return ads;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public int clearAds() {
        // A null selection deletes every ad row.
        return delete(table.getContentUri(), null, null);
    }

    /**
     * Clears installed on every row and returns the number of updated rows. updateInstalled can
     * then set the flag again per identifier.
     */
    public int resetInstalled() {
        ContentValues values = new ContentValues();
        values.put("installed", 0);
        return update(table.getContentUri(), values, null, null);
    }

    /**
     * An empty URL returns 0 and leaves the table untouched. Otherwise every row sharing that
     * image URL gets the flag, so one download marks every ad that uses the image.
     */
    public int updateImageDownloaded(String imageUrl, boolean downloaded) {
        int result = 0;
        if (!TextUtils.isEmpty(imageUrl)) {
            ContentValues values = new ContentValues();
            values.put("image_downloaded", downloaded ? 1 : 0);
            result = update(table.getContentUri(), values,
                    "image_url=?", new String[] { imageUrl });
        }
        return result;
    }
}
