/*
 * Caches pairs of ad type and page rank in a PageRankTable through the inherited DbContentProvider
 * helpers. addRank inserts one pair, queryRanks reads pairs back and can exclude one ad type, and
 * clearRanks empties the table. Query errors are logged, and the list read so far is returned.
 */
package com.nd.commplatform.support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ExitRankDao extends DbContentProvider {
    /**
     * Built by a field initializer before the constructor body runs. All DAO calls here use its
     * URI.
     */
    private PageRankTable table = createTable();

    public ExitRankDao(Context context) {
        super(context);
    }

    public PageRankTable createTable() {
        return new PageRankTable();
    }

    @Override
    public BaseTable getTable() {
        // Returns a fresh table object, not the field.
        return createTable();
    }

    public Uri addRank(ExitRankEntry rank) {
        ContentValues values = new ContentValues();
        values.put("ad_type", Integer.valueOf(rank.getAdType()));
        values.put("page_rank", Integer.valueOf(rank.getPageRank()));
        return this.insert(table.getContentUri(), values);
    }

    /**
     * A null or empty adType means no filter. Otherwise rows of that type are excluded, not
     * selected: with "3", only rows whose ad_type is not 3 come back.
     */
    public List<ExitRankEntry> queryRanks(String adType) {
        List<ExitRankEntry> result = new ArrayList<ExitRankEntry>();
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
            // Rows come back highest _id first. The _id at index 0 is projected but unused.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ExitRankEntry ad = new ExitRankEntry();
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

    public int clearRanks() {
        // A null selection deletes every row.
        return delete(table.getContentUri(), null, null);
    }
}
