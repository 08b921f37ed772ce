/*
 * Holds one SQLite database opened through an inner open helper whose file name and version come
 * from the subclass. open must be called before database is used. close releases both the database
 * and the helper, and its null checks let it run before open.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DatabaseHolder {
	public SQLiteDatabase database = null;
	protected SchemaHelper helper = null;

	/**
	 * Inner rather than static, so it can ask the enclosing holder for the name and version while
	 * calling the helper constructor.
	 */
	class SchemaHelper extends SQLiteOpenHelper {

		public SchemaHelper(Context context) {
			super(context, DatabaseHolder.this.getDatabaseName(), null,
					DatabaseHolder.this.getVersion());
		}

		/**
		 * Runs all statements in one transaction. If any statement throws, the error is logged and
		 * the transaction ends without being marked successful, so none of the statements are
		 * committed. A null array does nothing.
		 */
		private void execAll(String[] statements, SQLiteDatabase db) {
			if (statements != null) {
				db.beginTransaction();
				try {
					for (String sql : statements) {
						db.execSQL(sql);
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
					Logger.logErrorException(e);
				} finally {
					db.endTransaction();
				}
			}
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			execAll(null, db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// An upgrade simply reruns the create step.
			onCreate(db);
		}

	}

	protected abstract String getTableName();

	protected abstract String getDatabaseName();

	protected abstract int getVersion();

	protected abstract String[] getInitSql();

	protected abstract void execute(String sql);

	public void open(Context context) {
		helper = new SchemaHelper(context);
		database = helper.getWritableDatabase();
	}

	public void close() {
		if (database != null) {
			database.close();
		}
		if(helper!=null){
			helper.close();
		}
	}
	
}
