/*
 * Stores and reads start ads through the DbContentProvider base, using StartAdTable's content Uri
 * for each insert, query and delete. saveStartAd maps one StartAdItem to ContentValues. The two
 * queries read rows in ORDER_BEGIN_END_TIME order into new StartAdItem objects: one is filtered by
 * a time and the other is unfiltered. Both queries catch any exception, log it and return whatever
 * was read so far, so callers always get a list rather than null.
 */
package com.nd.commplatform.support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class StartAdDao extends DbContentProvider {
    /**
     * Built once in the constructor, and its getContentUri gives the Uri that the data calls here
     * use.
     */
    private StartAdTable startAdTable;

    public StartAdDao(Context context) {
        super(context);
        startAdTable = createTable();
    }

    public Uri saveStartAd(StartAdItem item) {
        ContentValues values = new ContentValues();
        values.put(StartAdTable.COLUMN_CONFIG_ID, item.getConfigId());
        values.put(StartAdTable.COLUMN_BELONG_APP_ID, item.getBelongAppId());
        values.put(StartAdTable.COLUMN_PRIMARY_IMAGE_URL, item.getPrimaryImageUrl());
        values.put(StartAdTable.COLUMN_BACKGROUND_IMAGE_URL, item.getBackgroundImageUrl());
        values.put(StartAdTable.COLUMN_BEGIN_TIME_LONG, item.getBeginTime());
        values.put(StartAdTable.COLUMN_END_TIME_LONG, item.getEndTime());
        // Returns the Uri that DbContentProvider.insert gives back. _ID is left out of the values
        // so the autoincrement column assigns it.
        return insert(startAdTable.getContentUri(), values);
    }

    public StartAdTable createTable() {
        return new StartAdTable();
    }

    public List<StartAdItem> queryValidStartAds(long startTime) {
        List<StartAdItem> startAdItems = new ArrayList<StartAdItem>();
        Cursor cursor = null;
        try {
            StringBuilder sbWhere = new StringBuilder();
            List<String> params = new ArrayList<String>();
            // "1 = 1" is always true, so the optional clause below can start with "and" whether or
            // not it is added.
            sbWhere.append("1 = 1 ");
            // A startTime of 0 or less skips the filter and returns every row. For startTime 1000,
            // a row running from 900 to 1100 passes, and one running from 1100 to 1200 fails the
            // begin check.
            if (startTime > 0) {
                sbWhere.append(" and ("
                    + StartAdTable.COLUMN_BEGIN_TIME_LONG
                    + "<=? and "
                    + StartAdTable.COLUMN_END_TIME_LONG
                    + ">=?)");
                // The same time fills both ? placeholders, first for the begin column and then for
                // the end column.
                params.add(String.valueOf(startTime));
                params.add(String.valueOf(startTime));
            }
            cursor = query(
                startAdTable.getContentUri(),
                new String[] {
                    StartAdTable._ID, StartAdTable.COLUMN_CONFIG_ID,
                    StartAdTable.COLUMN_BELONG_APP_ID, StartAdTable.COLUMN_PRIMARY_IMAGE_URL,
                    StartAdTable.COLUMN_BACKGROUND_IMAGE_URL,
                    StartAdTable.COLUMN_BEGIN_TIME_LONG, StartAdTable.COLUMN_END_TIME_LONG
                }, sbWhere.toString(), params.toArray(new String[params.size()]),
                StartAdTable.ORDER_BEGIN_END_TIME);
            // On an empty cursor, moveToFirst leaves it after the last row, so the loop is skipped
            // and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                StartAdItem item = new StartAdItem();
                // Indexes follow the projection above. Index 0, the _ID, is not read, so changing
                // the projection order means changing these numbers too.
                item.setConfigId(cursor.getInt(1));
                item.setBelongAppId(cursor.getInt(2));
                item.setPrimaryImageUrl(cursor.getString(3));
                item.setBackgroundImageUrl(cursor.getString(4));
                item.setBeginTime(cursor.getLong(5));
                item.setEndTime(cursor.getLong(6));
                // The cursor advances before the item is added, which is harmless because the item
                // is already filled.
                cursor.moveToNext();
                startAdItems .add(item);
            }
        } catch (Exception e) {
            Logger.logErrorException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return startAdItems;
    }

    /**
     * Uses the same projection and row mapping as queryValidStartAds but no selection.
     * AdDataManager.getImageUrls reads its results.
     */
    public List<StartAdItem> queryAllStartAds() {
        List<StartAdItem> startAdItems = new ArrayList<StartAdItem>();
        Cursor cursor = null;
        try {
            cursor = query(
                startAdTable.getContentUri(),
                new String[] {
                    StartAdTable._ID, StartAdTable.COLUMN_CONFIG_ID,
                    StartAdTable.COLUMN_BELONG_APP_ID, StartAdTable.COLUMN_PRIMARY_IMAGE_URL,
                    StartAdTable.COLUMN_BACKGROUND_IMAGE_URL,
                    StartAdTable.COLUMN_BEGIN_TIME_LONG, StartAdTable.COLUMN_END_TIME_LONG
                }, null, null,
                StartAdTable.ORDER_BEGIN_END_TIME);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                StartAdItem item = new StartAdItem();
                item.setConfigId(cursor.getInt(1));
                item.setBelongAppId(cursor.getInt(2));
                item.setPrimaryImageUrl(cursor.getString(3));
                item.setBackgroundImageUrl(cursor.getString(4));
                item.setBeginTime(cursor.getLong(5));
                item.setEndTime(cursor.getLong(6));
                cursor.moveToNext();
                startAdItems .add(item);
            }
        } catch (Exception e) {
            Logger.logErrorException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return startAdItems;
    }

    public int deleteAllStartAds() {
        // A null selection deletes every row. Returns the count that DbContentProvider.delete
        // reports.
        return delete(startAdTable.getContentUri(), null, null);
    }

    @Override
    public BaseTable getTable() {
        return createTable();
    }

}
