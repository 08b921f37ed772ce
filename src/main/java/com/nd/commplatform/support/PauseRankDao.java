/*
 * Caches pairs of ad type and page rank in a PauseRankTable through the inherited
 * DbContentProvider helpers. It follows the same pattern as ExitRankDao, but on its own table.
 * addRankCache inserts a pair, queryRankCaches reads pairs back and can exclude one type, and
 * clearRankCaches deletes all rows.
 */
package com.nd.commplatform.support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PauseRankDao extends DbContentProvider {
    /**
     * Built by a field initializer before the constructor body runs. All DAO calls here use its
     * URI.
     */
    private PauseRankTable table = createTable();

    public PauseRankDao(Context context) {
        super(context);
    }

    public PauseRankTable createTable() {
        return new PauseRankTable();
    }

    @Override
    public BaseTable getTable() {
        // Returns a fresh table object, not the field.
        return createTable();
    }

    public Uri addRankCache(AdRankCache ad) {
        ContentValues values = new ContentValues();
        values.put("ad_type", Integer.valueOf(ad.getAdType()));
        values.put("page_rank", Integer.valueOf(ad.getPageRank()));
        return this.insert(table.getContentUri(), values);
    }

    /**
     * A null or empty adType returns every row. Otherwise that type is excluded: with "2", only
     * rows whose ad_type is not 2 are returned.
     */
    public List<AdRankCache> queryRankCaches(String adType) {

        List<AdRankCache> result = new ArrayList<AdRankCache>();
        Cursor cursor = null;
        try {
            StringBuilder selection = new StringBuilder();
            selection.append("1 = 1 ");
            List<String> args = new ArrayList<String>();
            if (!TextUtils.isEmpty(adType)) {
                selection.append(" and ad_type!=?");
                args.add(adType);
            }

            String where = selection.toString();
            String[] selectionArgs = args.toArray(new String[args.size()]);

            cursor = this.query(
                    table.getContentUri(),
                    new String[] { "_id", "ad_type", "page_rank" },

                    where, selectionArgs, "_id DESC");
            // Rows come back highest _id first. Errors are logged, and the entries read so far are
            // returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                AdRankCache ad = new AdRankCache();
                ad.setAdType(cursor.getInt(1));
                ad.setPageRank(cursor.getInt(2));
                cursor.moveToNext();
                result.add(ad);
            }
        } catch (Exception e) {
            Logger.logErrorException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public int clearRankCaches() {
        // A null selection deletes every cached rank.
        return delete(table.getContentUri(), null, null);
    }
}
