/*
 * Defines the pause_ad table schema, a narrower copy of the exit_ad layout. It keeps the same ids,
 * image address, target type/action pairs, rank, installed flag, target identifier and summary,
 * but has no titles, labels or colours. getCreateSql joins the constants into one CREATE TABLE IF
 * NOT EXISTS statement, so a column added here only appears in databases created after the change.
 */
package com.nd.commplatform.support;

public class PauseAdTable extends BaseTable {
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
    /**
     * Holds a flag, updated by image URL through AdDataManager.
     */
    public static final String COLUMN_IMAGE_DOWNLOADED = "image_downloaded";

    @Override
    public String getTableName() {
        return "pause_ad";
    }

    @Override
    public String getCreateSql() {
        StringBuilder strSql = new StringBuilder();
        // Column order here sets the table's column order. The final line also closes the
        // statement, so new columns go before it.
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
            .append(COLUMN_IMAGE_DOWNLOADED + " INTEGER);");
        return strSql.toString();
    }

}
