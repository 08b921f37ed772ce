/*
 * Base for the table classes here: a subclass supplies the table name and CREATE statement, and
 * this class derives the content Uri and a UriMatcher from that name under one shared authority.
 */
package com.nd.commplatform.support;

import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Description: Table 基类
 */
public abstract class BaseTable implements BaseColumns {
    private UriMatcher uriMatcher;

    public static final String ORDER_ID_DESC = _ID + " DESC";

    public static final int CODE_LIST = 1;

    public static final int CODE_ITEM = 2;

    private final static String AUTHORITY = "com.nd.ndcommplatform.contentproviders";

    public BaseTable() {
        // This runs inside the superclass constructor, so getTableName is called before subclass
        // fields are set. Overrides must return their name without reading instance fields.
        initUriMatcher();
    }

    private void initUriMatcher() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(getAuthority(), getTableName(), CODE_LIST);
        // "/#" matches a numeric id, so a path of table/5 gives CODE_ITEM, the bare table path
        // gives CODE_LIST, and anything else gives NO_MATCH.
        uriMatcher.addURI(getAuthority(), getTableName() + "/#", CODE_ITEM);
    }

    public abstract String getTableName();

    public abstract String getCreateSql();

    public String getAuthority() {
        return AUTHORITY;
    }

    public UriMatcher getUriMatcher() {
        return uriMatcher;
    }

    /**
     * @Description: 表所对应的数据uri
     */
    public Uri getContentUri() {
        return Uri.parse("content://" + getAuthority() + "/" + getTableName());
    }
}
