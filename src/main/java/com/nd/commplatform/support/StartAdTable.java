/*
 * Defines the start_ad table. Each row holds a config id, an owning app id, primary and background
 * image addresses, and begin and end times as BIGINT, which StartAdDao compares against a given
 * time. ORDER_BEGIN_END_TIME puts the latest begin first and, among equal begins, the earliest end
 * first.
 */
package com.nd.commplatform.support;

public class StartAdTable extends BaseTable {
    public static final String COLUMN_CONFIG_ID = "config_id";
    public static final String COLUMN_BELONG_APP_ID = "belong_app_id";
    public static final String COLUMN_PRIMARY_IMAGE_URL = "primary_image_url";
    public static final String COLUMN_BACKGROUND_IMAGE_URL = "background_image_url";
    public static final String COLUMN_BEGIN_TIME_LONG = "begin_time_long";
    public static final String COLUMN_END_TIME_LONG = "end_time_long";

    public static final String ORDER_BEGIN_END_TIME = COLUMN_BEGIN_TIME_LONG + " DESC, " + COLUMN_END_TIME_LONG + " ASC";

    @Override
    public String getTableName() {
        return "start_ad";
    }

    @Override
    public String getCreateSql() {
        StringBuilder strSql = new StringBuilder();
        strSql.append(" CREATE TABLE IF NOT EXISTS  ")
            .append(getTableName())
            .append("(")
            .append(_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append(COLUMN_CONFIG_ID + " INTEGER,")
            .append(COLUMN_BELONG_APP_ID + " INTEGER,")
            .append(COLUMN_PRIMARY_IMAGE_URL + " TEXT,")
            .append(COLUMN_BACKGROUND_IMAGE_URL + " TEXT,")
            .append(COLUMN_BEGIN_TIME_LONG + " BIGINT,")
            .append(COLUMN_END_TIME_LONG + " BIGINT);");
        return strSql.toString();
    }

}
