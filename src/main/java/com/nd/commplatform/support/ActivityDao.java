/*
 * Stores and reads promotional activity rows through the inherited DbContentProvider helpers, all
 * aimed at the content URI of a StartActivityTable. addActivity flattens an ActivityInfo into
 * named columns. The two query methods read the same columns back into ActivityInfo objects, in a
 * fixed order. clearActivities removes every row. Query failures are caught and logged, and the
 * list built so far is returned instead.
 */
package com.nd.commplatform.support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ActivityDao extends DbContentProvider {
    /**
     * Built by a field initializer, so it exists before the constructor body runs. Every insert,
     * query and delete in this class uses its content URI.
     */
    private StartActivityTable table = createTable();

    public ActivityDao(Context context) {
        super(context);
    }

    public StartActivityTable createTable() {
        return new StartActivityTable();
    }

    @Override
    public BaseTable getTable() {
        // Returns a new table object on each call rather than the cached field.
        return createTable();
    }

    /**
     * The column names written here must match the projection the queries read back. The returned
     * Uri is whatever the inherited insert yields for the new row.
     */
    public Uri addActivity(ActivityInfo activity) {
        ContentValues values = new ContentValues();
        values.put("activity_id",
                Integer.valueOf(activity.getActivityId()));
        values.put("belong_app_id",
                Integer.valueOf(activity.getBelongAppId()));
        values.put("activity_image_url",
                activity.getActivityImageUrl());
        values.put("activity_text", activity.getActivityText());
        values.put("text_color", activity.getTextColor());
        values.put("text_color_int", activity.getTextColorRgb());
        values.put("activity_link", activity.getActivityLink());
        values.put("begin_time_long", activity.getBeginTime());
        values.put("end_time_long", activity.getEndTime());
        return insert(table.getContentUri(), values);
    }

    /**
     * A timeLong of zero or less skips the time filter, so every row is returned.
     */
    public List<ActivityInfo> queryActivities(long timeLong) {
        List<ActivityInfo> result = new ArrayList<ActivityInfo>();
        Cursor cursor = null;
        try {
            StringBuilder selection = new StringBuilder();
            selection.append("1 = 1 ");
            List<String> args = new ArrayList<String>();
            if (timeLong > 0) {
                // Keeps only activities running at timeLong, with both bounds included. With 1000,
                // a row spanning 900 to 1000 matches, but a row starting at 1001 does not.
                selection.append(" and (begin_time_long<=? and end_time_long>=?)");
                args.add(String.valueOf(timeLong));
                args.add(String.valueOf(timeLong));
            }

            String where = selection.toString();
            String[] selectionArgs = args
                    .toArray(new String[args.size()]);
            // Latest start comes first; among equal starts, the activity ending soonest comes
            // first.
            cursor = query(table.getContentUri(), new String[] {
                    "_id", "activity_id",
                    "belong_app_id", "activity_image_url",
                    "activity_text", "text_color",
                    "text_color_int", "activity_link",
                    "begin_time_long", "end_time_long" },
                    where, selectionArgs,
                    "begin_time_long DESC, end_time_long ASC");

            // Column 0 (_id) is projected but never read, so the getters start at index 1 and
            // follow the projection order; reordering the array shifts every index below. On an
            // empty result isAfterLast is already true, so the loop does not run.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ActivityInfo activity = new ActivityInfo();

                activity.setActivityId(cursor.getInt(1));
                activity.setBelongAppId(cursor.getInt(2));
                activity.setActivityImageUrl(cursor.getString(3));
                activity.setActivityText(cursor.getString(4));
                activity.setTextColor(cursor.getString(5));
                activity.setTextColorRgb(cursor.getInt(6));
                activity.setActivityLink(cursor.getString(7));
                activity.setBeginTime(cursor.getLong(8));
                activity.setEndTime(cursor.getLong(9));

                cursor.moveToNext();

                result.add(activity);

            }

        } catch (Exception e) {
            // Any failure, including a null cursor from query, lands here. The error is logged and
            // the activities read so far are returned.
            Logger.logErrorException(e);
        } finally {
            // Closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Same read as queryActivities, but with no selection. The return inside try still passes
     * through finally, so the cursor is closed before the caller gets the list.
     */
    public List<ActivityInfo> queryAllActivities() {
        List<ActivityInfo> activities = new ArrayList<ActivityInfo>();
        Cursor cursor = null;
        try {
            cursor = query(table.getContentUri(), new String[] {
                    "_id", "activity_id",
                    "belong_app_id", "activity_image_url",
                    "activity_text", "text_color",
                    "text_color_int", "activity_link",
                    "begin_time_long", "end_time_long" },
                    null, null, "begin_time_long DESC, end_time_long ASC");

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ActivityInfo activity = new ActivityInfo();

                activity.setActivityId(cursor.getInt(1));
                activity.setBelongAppId(cursor.getInt(2));
                activity.setActivityImageUrl(cursor.getString(3));
                activity.setActivityText(cursor.getString(4));
                activity.setTextColor(cursor.getString(5));
                activity.setTextColorRgb(cursor.getInt(6));
                activity.setActivityLink(cursor.getString(7));
                activity.setBeginTime(cursor.getLong(8));
                activity.setEndTime(cursor.getLong(9));

                cursor.moveToNext();

                activities.add(activity);
            }
            return activities;

        } catch (Exception e) {
            Logger.logErrorException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return activities;
    }

    public int clearActivities() {
        // A null selection deletes every row, and the method returns what the inherited delete
        // reports.
        return delete(table.getContentUri(), null, null);
    }

}
