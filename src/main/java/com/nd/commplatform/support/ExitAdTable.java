/*
 * Defines the exit_ad table schema: the column names as constants and the CREATE TABLE IF NOT
 * EXISTS statement built from them. Each row holds one exit ad with its ids, image address, two
 * target type/action pairs, rank, titles, labels, colour and two flag columns. DAOs refer to
 * columns through these constants. Because IF NOT EXISTS leaves an existing table untouched,
 * renaming or adding a column here only takes effect in databases created afterwards.
 */
package com.nd.commplatform.support;

public class ExitAdTable extends BaseTable {
    public static final String COLUMN_AD_ID = "ad_id";
    public static final String COLUMN_BELONG_APP_ID = "belong_app_id";
    public static final String COLUMN_AD_TYPE = "ad_type";
    public static final String COLUMN_IMAGE_URL = "image_url";
    public static final String COLUMN_GAME_CENTER_TARGET_TYPE = "game_center_target_type"; 
    public static final String COLUMN_GAME_CENTER_TARGET_ACTION = "game_center_target_action";
    public static final String COLUMN_NORMAL_TARGET_TYPE = "normal_target_type"; 
    public static final String COLUMN_NORMAL_TARGET = "normal_target";
    public static final String COLUMN_ITEM_RANK = "item_rank";
    public static final String COLUMN_INSTALLED = "installed";
    public static final String COLUMN_TARGET_APP_IDENTIFIER = "target_app_identifier";
    public static final String COLUMN_AD_SUMMARY = "ad_summary";
    public static final String COLUMN_PROJECT_TYPE = "project_type";
    public static final String COLUMN_MAIN_TITLE = "main_title";
    public static final String COLUMN_SUB_TITLE = "sub_title";
    public static final String COLUMN_LABEL_LIST = "label_list";
    /**
     * The background colour has both a TEXT column and an INTEGER column, which are written and
     * read separately.
     */
    public static final String COLUMN_BG_COLOR = "bg_color";
    public static final String COLUMN_BG_COLOR_INT = "bg_color_int";
    public static final String COLUMN_IMAGE_DOWNLOADED = "image_downloaded";

    /**
     * Redeclares BaseTable.ORDER_ID_DESC with the same value, so both constants give the same "_id
     * DESC" ordering.
     */
    public static final String ORDER_ID_DESC = _ID + " DESC";

    @Override
    public String getTableName() {
        return "exit_ad";
    }

    @Override
    public String getCreateSql() {
        StringBuilder strSql = new StringBuilder();
        // The extra spaces are harmless to SQLite. Each column line ends with a comma except the
        // last, which also closes the statement, so a new column must go before that last line or
        // the punctuation must be moved.
        strSql.append(" CREATE TABLE IF NOT EXISTS  ")
            .append(getTableName())
            .append("(")
            .append(_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append(COLUMN_AD_ID + " INTEGER,")
            .append(COLUMN_BELONG_APP_ID + " INTEGER,")
            .append(COLUMN_AD_TYPE + " INTEGER,")
            .append(COLUMN_IMAGE_URL + " TEXT,")
            .append(COLUMN_GAME_CENTER_TARGET_TYPE + " INTEGER,")
            .append(COLUMN_GAME_CENTER_TARGET_ACTION + " TEXT,")
            .append(COLUMN_NORMAL_TARGET_TYPE + " INTEGER,")
            .append(COLUMN_NORMAL_TARGET + " TEXT,")
            .append(COLUMN_ITEM_RANK + " INTEGER,")
            .append(COLUMN_INSTALLED + " INTEGER,")
            .append(COLUMN_TARGET_APP_IDENTIFIER + " TEXT,")
            .append(COLUMN_AD_SUMMARY + " TEXT,")
            .append(COLUMN_PROJECT_TYPE + " INTEGER,")
            .append(COLUMN_MAIN_TITLE + " TEXT,")
            .append(COLUMN_SUB_TITLE + " TEXT,")
            .append(COLUMN_LABEL_LIST + " TEXT,")
            .append(COLUMN_BG_COLOR + " TEXT,")
            .append(COLUMN_BG_COLOR_INT + " INTEGER,")
            .append(COLUMN_IMAGE_DOWNLOADED + " INTEGER);");
        return strSql.toString();
    }

}
