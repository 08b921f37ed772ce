/*
 * Defines the start_activity table. Each row is an activity with its id, owning app id, image
 * address, text, text colour stored as both TEXT and INTEGER, a link, and begin and end times as
 * BIGINT. ORDER_BEGIN_END_TIME gives the sort order for reading them.
 */
package com.nd.commplatform.support;

public class StartActivityTable extends BaseTable {
    public static final String COLUMN_ACTIVITY_ID = "activity_id";
    public static final String COLUMN_BELONG_APP_ID = "belong_app_id";
    public static final String COLUMN_ACTIVITY_IMAGE_URL = "activity_image_url";
    public static final String COLUMN_ACTIVITY_TEXT = "activity_text";
    public static final String COLUMN_TEXT_COLOR = "text_color";
    public static final String COLUMN_TEXT_COLOR_INT = "text_color_int";
    public static final String COLUMN_ACTIVITY_LINK = "activity_link";
    public static final String COLUMN_BEGIN_TIME_LONG = "begin_time_long";
    public static final String COLUMN_END_TIME_LONG = "end_time_long";
    /**
     * Latest begin time comes first, with ties broken by earliest end. Rows beginning at 200 and
     * 100 come out 200 first, and two rows beginning at 200 and ending at 500 and 300 come out
     * with the 300 one first.
     */
    public static final String ORDER_BEGIN_END_TIME = COLUMN_BEGIN_TIME_LONG + " DESC, " + COLUMN_END_TIME_LONG + " ASC";

    @Override
    public String getTableName() {
        return "start_activity";
    }

    @Override
    public String getCreateSql() {
        StringBuilder strSql = new StringBuilder();
        strSql.append(" CREATE TABLE IF NOT EXISTS  ")
            .append(getTableName())
            .append("(")
            .append(_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append(COLUMN_ACTIVITY_ID + " INTEGER,")
            .append(COLUMN_BELONG_APP_ID + " INTEGER,")
            .append(COLUMN_ACTIVITY_IMAGE_URL + " TEXT,")
            .append(COLUMN_ACTIVITY_TEXT + " TEXT,")
            .append(COLUMN_TEXT_COLOR + " TEXT,")
            .append(COLUMN_TEXT_COLOR_INT + " INTEGER,")
            .append(COLUMN_ACTIVITY_LINK + " TEXT,")
            .append(COLUMN_BEGIN_TIME_LONG + " BIGINT,")
            .append(COLUMN_END_TIME_LONG + " BIGINT);");
        return strSql.toString();
    }

}
