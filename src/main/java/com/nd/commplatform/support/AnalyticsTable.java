/*
 * Describes the SQLite table for analytics rows. Each row records a resource id, a state type, a
 * time, a position and a network mode, all as INTEGER columns, under an autoincrement _ID.
 * BaseTable turns the table name into the content Uri and the matcher paths.
 */
package com.nd.commplatform.support;

public class AnalyticsTable extends BaseTable {
    public static final String COLUMN_RES_ID = "res_id";
    public static final String COLUMN_STATE_TYPE = "state_type";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_POSITION = "position";
    public static final String COLUMN_NET_MODEL = "net_model";

    @Override
    public String getTableName() {
        return "analytics";
    }

    @Override
    public String getCreateSql() {
        StringBuilder strSql = new StringBuilder();
        strSql.append(" CREATE TABLE IF NOT EXISTS  ")
            .append(getTableName())
            .append("(")
            .append(_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append(COLUMN_RES_ID + " INTEGER,")
            .append(COLUMN_STATE_TYPE + " INTEGER,")
            .append(COLUMN_TIME + " INTEGER,")
            .append(COLUMN_POSITION + " INTEGER,")
            .append(COLUMN_NET_MODEL + " INTEGER);");
        return strSql.toString();
    }
}
