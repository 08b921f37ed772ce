/*
 * Keeps pending purchase records in an OmissiveOrderTable through the inherited DbContentProvider
 * helpers. Each row holds the serial, the whole NdBuyInfo serialized as a JSON string, and the
 * save time. addBuyInfo writes rows via toJson. queryBuyInfos reads them back via parseBuyInfo
 * into BuyInfoRecord objects keyed by serial, and deleteBySerial removes rows by that same serial.
 */
package com.nd.commplatform.support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.nd.commplatform.entry.NdBuyInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyInfoDao extends DbContentProvider {

    private OmissiveOrderTable table;

    public BuyInfoDao(Context context) {
        super(context);
        // Assigned after super, so it is set before any DAO method uses its URI.
        table = createTable();
    }

    public OmissiveOrderTable createTable() {
        return new OmissiveOrderTable();
    }

    @Override
    public BaseTable getTable() {
        // Returns a fresh table object, not the field.
        return createTable();
    }

    /**
     * Unparseable text makes the JSONObject constructor throw before any setter runs, so an
     * NdBuyInfo with no fields set comes back. Keys that are missing fall back to empty strings
     * and zeros.
     */
    private NdBuyInfo parseBuyInfo(String str) {
        NdBuyInfo buyInfo = new NdBuyInfo();
        try {
            JSONObject json = new JSONObject(str);

            buyInfo.setSerial(json.optString("serial", ""));

            buyInfo.setProductId(json.optString("productId", ""));

            buyInfo.setProductName(json.optString("productName", ""));

            buyInfo.setProductPrice(
                    json.optDouble("productPrice", 0));

            buyInfo.setProductOrginalPrice(json
                    .optDouble("productOrginalPrice", 0));

            buyInfo.setCount(json.optInt("count", 0));
            buyInfo.setPayDescription(json.optString("payDescription", ""));

        } catch (JSONException e) {
        }

        return buyInfo;
    }

    /**
     * The keys must match the ones parseBuyInfo reads. If a put throws, the remaining keys are
     * skipped, but the keys already added are still serialized.
     */
    private String toJson(NdBuyInfo buyInfo) {
        JSONObject json = new JSONObject();
        try {

            json.put("serial", buyInfo.getSerial());
            json.put("productId", buyInfo.getProductId());
            json.put("productName", buyInfo.getProductName());
            json.put("productPrice", buyInfo.getProductPrice());
            json.put("productOrginalPrice", buyInfo.getProductOrginalPrice());
            json.put("count", buyInfo.getCount());
            json.put("payDescription", buyInfo.getPayDescription());
        } catch (JSONException e) {
        }

        return json.toString();
    }

    /**
     * Removes every row with this serial, so an entry added twice is deleted in both copies.
     */
    public int deleteBySerial(String key) {
        return delete(table.getContentUri(),
                "serial=?", new String[] { key });
    }

    public Uri addBuyInfo(NdBuyInfo info) {
        ContentValues values = new ContentValues();
        values.put("serial", info.getSerial());
        values.put("json_str", toJson(info));
        // Wall-clock milliseconds at insert time, read back as the record's time.
        values.put("save_time", System.currentTimeMillis());
        return insert(table.getContentUri(), values);
    }

    public List<BuyInfoRecord> queryBuyInfos() {
        List<BuyInfoRecord> result = new ArrayList<BuyInfoRecord>();
        Cursor cursor = null;
        try {
            // Rows come back highest _id first. Column 0 is projected but not read.
            cursor = this.query(
                    table.getContentUri(),
                    new String[] { "_id", "serial",
                            "json_str", "save_time", },
                    null, null, "_id DESC");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // cursor.getString(1) 是 serial

                NdBuyInfo buyInfo = parseBuyInfo(cursor.getString(2));

                BuyInfoRecord record = new BuyInfoRecord();

                // The key is the serial column, the same value deleteBySerial matches.
                record.setKey(cursor.getString(1));
                record.setBuyInfo(buyInfo);
                record.setTime(cursor.getLong(3));
                cursor.moveToNext();

                result.add(record);
            }
        } catch (Exception e) {
            Logger.logErrorException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;

    }
}
