package com.nd.commplatform.widget;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * 地区表：由省、市编码查名称
 * <p>
 * The table is res/raw/nd_area.csv, one area a line: province code, city code (empty for the
 * province itself), name. An unknown code gives null.
 */
public class AreaCsv {

	private static AreaCsv instance;

	private HashMap<String, String> names = new HashMap<String, String>();

	private AreaCsv(Context context) {
		// The id is looked up by name. If the table is missing, id is 0 and every lookup gives
		// null.
		int id = context.getResources().getIdentifier("nd_area", "raw", context.getPackageName());
		if (id == 0) {
			return;
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(id), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// A limit of -1 keeps the empty city field, so a province line still has three
				// fields. Lines with any other count are skipped.
				String[] fields = line.split(",", -1);
				if (fields.length == 3) {
					// The key is "province,city". For a province it ends in a comma, which is what
					// getProvinceName looks up.
					names.put(fields[0] + "," + fields[1], fields[2]);
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static synchronized AreaCsv getInstance(Context context) {
		if (instance == null) {
			// The application context is kept so the singleton does not hold an activity.
			instance = new AreaCsv(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 市名
	 */
	public String getCityName(String province, String city) {
		return names.get(province + "," + city);
	}

	/**
	 * 省名
	 */
	public String getProvinceName(String province) {
		return names.get(province + ",");
	}
}
