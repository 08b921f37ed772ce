/*
 * Stores exit advertisement entries in their own table through the shared database provider.
 * insertAd writes an entry with installed and image_downloaded set to 0. markInstalled and
 * markImageDownloaded later change those flags for rows matching a target app identifier or an
 * image URL, and clearInstalled resets installed on every row. queryAds filters on type and both
 * flags, while queryAll reads every row; both return the newest _id first.
 */
package com.nd.commplatform.support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ExitAdDao extends DbContentProvider {

    /**
     * Separate from the base class's private table object; both are built by createTable.
     */
    private ExitAdTable table = createTable();

    public ExitAdDao(Context context) {
	super(context);
    }

    /**
     * Sets the installed flag on every row with this target app identifier and returns the number
     * of rows changed. An empty or null identifier updates nothing and returns 0.
     */
    public int markInstalled(String identifier, boolean installed) {
	int updated = 0;
	if (!TextUtils.isEmpty(identifier)) {
	    ContentValues cv = new ContentValues();
	    cv.put("installed", installed ? 1 : 0);

	    updated = update(table.getContentUri(), cv,
		    "target_app_identifier=?",
		    new String[] { identifier });
	}
	return updated;
    }

    public Uri insertAd(ExitAdEntry ad) {
	ContentValues cv = new ContentValues();

	cv.put("ad_id", ad.getAdId());
	cv.put("belong_app_id", ad.getBelongAppId());
	cv.put("ad_type", ad.getAdType());
	cv.put("image_url", ad.getImageUrl());
	cv.put("game_center_target_type", ad.getGameCenterTargetType());
	cv.put("game_center_target_action", ad.getGameCenterTargetAction());
	cv.put("normal_target_type", ad.getNormalTargetType());
	cv.put("normal_target", ad.getNormalTarget());
	cv.put("item_rank", ad.getItemRank());

	// New rows always start as not installed and with the image not downloaded, whatever the entry
	// holds.
	cv.put("installed", 0);
	cv.put("target_app_identifier", ad.getTargetAppIdentifier());

	cv.put("ad_summary", ad.getAdSummary());
	cv.put("project_type", ad.getProjectType());
	cv.put("main_title", ad.getMainTitle());
	cv.put("sub_title", ad.getSubTitle());
	cv.put("label_list", ad.getLabelList());
	cv.put("bg_color", ad.getBgColor());
	cv.put("bg_color_int", ad.getBgColorValue());
	cv.put("image_downloaded", 0);
	return insert(table.getContentUri(), cv);
    }

    public ExitAdTable createTable() {
	return new ExitAdTable();
    }

    /**
     * Each filter is optional: adType is added only when above 0, and each flag string only when
     * non-empty. The selection starts with "1 = 1 " so every added clause can begin with " and".
     * Example: adType 2, installed "0" and imageDownloaded "1" give "1 = 1  and ad_type=? and
     * installed=? and (project_type!='1' or image_downloaded=?)" with args ["2", "0", "1"].
     */
    public List<ExitAdEntry> queryAds(int adType, String installed, String imageDownloaded) {
	Cursor cursor = null;
	List<ExitAdEntry> ads = null;
	StringBuilder selec = new StringBuilder("1 = 1 ");
	List<String> args = new ArrayList<String>();
	try {
	    if (adType > 0) {
		selec.append(" and ad_type=?");
		args.add("" + adType);
	    }

	    if (!TextUtils.isEmpty(installed)) {
		selec.append(" and installed=?");
		args.add(installed);
	    }

	    if (!TextUtils.isEmpty(imageDownloaded)) {
		// For type 2, rows whose project_type is not '1' pass whatever their image flag; for other
		// types the flag must match exactly.
		if (adType == 2) {
		    selec.append(" and (project_type!='1' or image_downloaded=?)");
		} else {
		    selec.append(" and (image_downloaded=?)");
		}
		args.add(imageDownloaded);
	    }
	    ads = new ArrayList<ExitAdEntry>();

	    cursor = query(table.getContentUri(), new String[] { "_id",
		    "ad_id", "belong_app_id",
		    "ad_type", "image_url",
		    "game_center_target_type", "game_center_target_action",
		    "normal_target_type", "normal_target",
		    "item_rank", "target_app_identifier",
		    "ad_summary", "project_type",
		    "main_title", "sub_title",
		    "label_list", "bg_color",
		    "bg_color_int", "image_downloaded" },
		    selec.toString(), args.toArray(new String[args.size()]), "_id DESC");

	    ExitAdEntry ad;
	    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
		ad = new ExitAdEntry();
		ad.setAdId(cursor.getInt(1));
		ad.setBelongAppId(cursor.getInt(2));
		ad.setAdType(cursor.getInt(3));
		ad.setImageUrl(cursor.getString(4));
		ad.setGameCenterTargetType(cursor.getInt(5));
		ad.setGameCenterTargetAction(cursor.getString(6));
		ad.setNormalTargetType(cursor.getInt(7));
		ad.setNormalTarget(cursor.getString(8));
		ad.setItemRank(cursor.getInt(9));
		ad.setTargetAppIdentifier(cursor.getString(10));
		ad.setAdSummary(cursor.getString(11));
		ad.setProjectType(cursor.getInt(12));
		ad.setMainTitle(cursor.getString(13));
		ad.setSubTitle(cursor.getString(14));
		ad.setLabelList(cursor.getString(15));
		ad.setBgColor(cursor.getString(16));
		ad.setBgColorValue(cursor.getInt(17));
		// The visible flag is true only when image_downloaded reads as "1".
		ad.setVisible("1".equals(cursor.getString(18)));
		ads.add(ad);
	    }
	} catch (Exception e) {
	    Logger.logErrorException(e);
	} finally {
	    if (cursor != null) {
		cursor.close();
	    }
	}
	return ads;
    }

    public int clearInstalled() {
	ContentValues cv = new ContentValues();
	cv.put("installed", 0);
	return update(table.getContentUri(), cv, null, null);
    }

    /**
     * Works like markInstalled but matches on image_url, so every ad that shares the image is
     * updated.
     */
    public int markImageDownloaded(String imageUrl, boolean isDownloaded) {
	int updated = 0;
	if (!TextUtils.isEmpty(imageUrl)) {
	    ContentValues cv = new ContentValues();
	    cv.put("image_downloaded", isDownloaded ? 1 : 0);
	    updated = update(table.getContentUri(), cv, "image_url=?",
		    new String[] { imageUrl });
	}
	return updated;
    }

    /**
     * The result list exists before the query, so a failure returns an empty or partial list,
     * never null.
     */
    public List<ExitAdEntry> queryAll() {
	Cursor cursor = null;
	List<ExitAdEntry> ads = new ArrayList<ExitAdEntry>();
	try {
	    cursor = query(table.getContentUri(), new String[] { "_id",
		    "ad_id", "belong_app_id",
		    "ad_type", "image_url",
		    "game_center_target_type", "game_center_target_action",
		    "normal_target_type", "normal_target",
		    "item_rank", "target_app_identifier",
		    "ad_summary", "project_type",
		    "main_title", "sub_title",
		    "label_list", "bg_color",
		    "bg_color_int", "image_downloaded" }, null,
		    null, "_id DESC");
	    ExitAdEntry ad;
	    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
		ad = new ExitAdEntry();
		ad.setAdId(cursor.getInt(1));
		ad.setBelongAppId(cursor.getInt(2));
		ad.setAdType(cursor.getInt(3));
		ad.setImageUrl(cursor.getString(4));
		ad.setGameCenterTargetType(cursor.getInt(5));
		ad.setGameCenterTargetAction(cursor.getString(6));
		ad.setNormalTargetType(cursor.getInt(7));
		ad.setNormalTarget(cursor.getString(8));
		ad.setItemRank(cursor.getInt(9));
		ad.setTargetAppIdentifier(cursor.getString(10));
		ad.setAdSummary(cursor.getString(11));
		ad.setProjectType(cursor.getInt(12));
		ad.setMainTitle(cursor.getString(13));
		ad.setSubTitle(cursor.getString(14));
		ad.setLabelList(cursor.getString(15));
		ad.setBgColor(cursor.getString(16));
		ad.setBgColorValue(cursor.getInt(17));
		ad.setVisible("1".equals(cursor.getString(18)));
		ads.add(ad);
	    }

	} catch (Exception e) {
	    Logger.logErrorException(e);
	} finally {
	    if (cursor != null) {
		cursor.close();
	    }
	}
	return ads;
    }

    @Override
    public BaseTable getTable() {
	return createTable();
    }

    /**
     * Deletes every row and notifies observers of the table's content URI.
     */
    public int deleteAll() {
	return delete(table.getContentUri(), null, null);
    }

}
