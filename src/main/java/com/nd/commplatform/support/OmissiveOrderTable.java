/*
 * Defines the omissive_order table, which keeps a serial string, a JSON text payload and a save
 * time in each row. NUMBER is not one of SQLite's own type names, so save_time gets NUMERIC
 * affinity.
 */
package com.nd.commplatform.support;

public class OmissiveOrderTable extends BaseTable {
    public static final String COLUMN_SERIAL = "serial";
    public static final String COLUMN_JSON_STR = "json_str";
    public static final String COLUMN_SAVE_TIME = "save_time";

    @Override
    public String getTableName() {
        return "omissive_order";
    }

    @Override
    public String getCreateSql() {
        StringBuilder strSql = new StringBuilder();
        strSql.append(" CREATE TABLE IF NOT EXISTS  ")
            .append(getTableName())
            .append("(")
            .append(_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append(COLUMN_SERIAL + " TEXT,")
            .append(COLUMN_JSON_STR + " TEXT,")
            .append(COLUMN_SAVE_TIME + " NUMBER);");
        return strSql.toString();
    }
}
