/*
 * Supplies the shared database settings: file gamecentersdk.db at version 1 and no initial SQL.
 * execute runs a statement only once open has set database.
 */
package com.nd.commplatform.support;

public class SdkDatabase extends DatabaseHolder {
    private static final int DB_VERSION = 1;

    @Override
    protected String getTableName() {
	return BaseTable.class.getSimpleName();
    }

    @Override
    public void execute(String sql) {
	if (database != null) {
	    database.execSQL(sql);
	}
    }

    @Override
    protected String getDatabaseName() {
	return "gamecentersdk.db";
    }

    @Override
    protected int getVersion() {
	return DB_VERSION;
    }

    @Override
    protected String[] getInitSql() {
	return null;
    }
}
