/*
 * Defines the pause_rank table with the same columns as PageRankTable, each row pairing an INTEGER
 * ad type with an INTEGER page rank. ORDER_ID_DESC sorts the highest _ID first.
 */
package com.nd.commplatform.support;

public class PauseRankTable extends BaseTable {
    public static final String COLUMN_AD_TYPE = "ad_type";
    public static final String COLUMN_PAGE_RANK = "page_rank";

    public static final String ORDER_ID_DESC = _ID + " DESC";

    @Override
    public String getTableName() {
        return "pause_rank";
    }

    @Override
    public String getCreateSql() {
        StringBuilder strSql = new StringBuilder();
        strSql.append(" CREATE TABLE IF NOT EXISTS  ")
            .append(getTableName())
            .append("(")
            .append(_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append(COLUMN_AD_TYPE + " INTEGER,")
            .append(COLUMN_PAGE_RANK + " INTEGER);");
        return strSql.toString();
    }

}
