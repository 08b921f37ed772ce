/*
 * Base for table-specific stores. Each subclass supplies a table descriptor, and the base runs
 * insert, query, update and delete on it against one database held statically for all instances,
 * then notifies content observers of the given URI after each write. Constructing any instance
 * calls onCreate, which closes the previously shared helper and database, opens new ones and runs
 * the table's create SQL. Every instance therefore uses the most recently opened connection.
 */
package com.nd.commplatform.support;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public abstract class DbContentProvider<T extends BaseTable> extends ContentProvider {
    /**
     * Field initializers run after ContentProvider's constructor and before this constructor's
     * body, so the table is set before onCreate needs its create SQL.
     */
    private T table = getTable();

    public abstract T getTable();

    public DbContentProvider(Context context) {
	super();
	this.context = context;
	onCreate();
    }

    private static SdkDatabase dbHelper = null;
    private static SQLiteDatabase database;
    private Context context;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
	int count = 0;
	// The uri only chooses whom to notify; the rows are chosen by selection over the whole table.
	count = database.delete(table.getTableName(), selection, selectionArgs);
	context.getContentResolver().notifyChange(uri, null);
	return count;
    }

    @Override
    public String getType(Uri uri) {

	String mime = null;
	switch (table.getUriMatcher().match(uri)) {
	case BaseTable.CODE_LIST:
	    mime = "vnd.android.cursor.dir/gamecentersdk";
	    break;
	case BaseTable.CODE_ITEM:
	    mime = "vnd.android.cursor.item/gamecentersdk";
	    break;
	}
	return mime;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
	Uri newUri = null;
	long id = database.insert(table.getTableName(), null, values);
	// The new row id is appended as a path segment. SQLiteDatabase.insert returns -1 on failure,
	// which gives a URI ending in /-1.
	newUri = Uri.withAppendedPath(uri, "" + id);
	context.getContentResolver().notifyChange(uri, null);
	return newUri;
    }

    @Override
    public boolean onCreate() {
	// When the system creates the provider instead of the constructor, the context comes from
	// getContext.
	if (context == null) {
	    context = getContext();
	}
	try {
	    if (dbHelper != null) {
		dbHelper.close();
	    }
	    if (database != null) {
		database.close();
	    }
	    dbHelper = new SdkDatabase();
	    dbHelper.open(context);
	    dbHelper.execute(table.getCreateSql());
	    database = dbHelper.database;
	} catch (Exception e) {
	    e.printStackTrace();
	    if (database != null) {
		database.close();
	    }
	    dbHelper.close();
	}
	return true;
    }

    public Cursor buildQuery(Uri uri, String[] projection, String selection,
	    String[] selectionArgs, String sortOrder, String limit) {
	SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
	qb.setTables(table.getTableName());
	int uriType = table.getUriMatcher().match(uri);
	switch (uriType) {
	case BaseTable.CODE_ITEM:
	    // For an item URI, the last path segment is pasted into the where clause; for example, a
	    // URI ending in /5 restricts the query to _id=5. List URIs add no restriction.
	    qb.appendWhere("_id=" + uri.getLastPathSegment());
	    break;
	case BaseTable.CODE_LIST:
	default:
	}
	Cursor c = qb.query(database, projection, selection, selectionArgs, null, null, sortOrder,
		limit);
	c.setNotificationUri(context.getContentResolver(), uri);
	return c;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
	    String sortOrder) {

	return buildQuery(uri, projection, selection, selectionArgs, sortOrder, null);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
	int count = 0;

	count = database.update(table.getTableName(), values, selection, selectionArgs);
	context.getContentResolver().notifyChange(uri, null);
	return count;
    }

}
