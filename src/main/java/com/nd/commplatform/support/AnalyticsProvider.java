/*
 * Stores analytics records in a table through the shared database provider. insertRecord maps a
 * record's fields to columns, queryAll reads every row back in ascending _id order, and
 * deleteOldest trims rows. The table object comes from createTable, which getTable also uses for
 * the base class.
 */
package com.nd.commplatform.support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsProvider extends DbContentProvider {
    private AnalyticsTable table = createTable();

    public AnalyticsProvider(Context context) {
	super(context);
    }

    public Uri insertRecord(AnalyticsRecord record) {
	ContentValues cv = new ContentValues();

	cv.put("res_id", record.getAdId());
	cv.put("state_type", record.getAction());
	cv.put("time", record.getTimestamp());

	cv.put("position", record.getPage());
	cv.put("net_model", record.getNetType());

	return insert(table.getContentUri(), cv);
    }

    public AnalyticsTable createTable() {
	return new AnalyticsTable();
    }

    public List<AnalyticsRecord> queryAll() {
	Cursor cursor = null;
	List<AnalyticsRecord> records = new ArrayList<AnalyticsRecord>();
	try {
	    cursor = query(table.getContentUri(), new String[] { "_id",
		    "res_id", "state_type", "time",
		    "position", "net_model" }, null, null,
		    "_id ASC");
	    AnalyticsRecord record;
	    // Column indexes follow the projection order; index 0 (_id) is read but not copied into
	    // the record.
	    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
		record = new AnalyticsRecord();
		record.setAdId(cursor.getInt(1));
		record.setAction(cursor.getInt(2));
		record.setTimestamp(cursor.getLong(3));
		record.setPage(cursor.getInt(4));
		record.setNetType(cursor.getInt(5));
		records.add(record);
	    }

	} catch (Exception e) {
	    Logger.logErrorException(e);
	} finally {
	    if (cursor != null) {
		cursor.close();
	    }
	}
	return records;
    }

    /**
     * Deletes the rows whose rowid is among the first 1000 the subquery returns, with the offset
     * bound as "0". The table name Analytics is written into the SQL and must match the table
     * object's name.
     */
    public void deleteOldest() {
	this.delete(table.getContentUri(),
		"rowid in (select rowid from Analytics limit 1000 offset ?)",
		new String[] { "0" });
    }

    @Override
    public BaseTable getTable() {
	return createTable();
    }
}
