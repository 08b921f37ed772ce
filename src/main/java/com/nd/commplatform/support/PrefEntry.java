package com.nd.commplatform.support;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PrefStore 中的一条记录（键、值）
 */
public class PrefEntry {

	private String key;
	private String value;

	public PrefEntry(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public PrefEntry(JSONObject json) {
		// A missing key becomes null, so match never finds it; a missing value becomes the empty
		// string.
		this.key = json.optString("key", null);
		this.value = json.optString("value", "");
	}

	public String getKey() {
		return key;
	}

	/**
	 * The value when the key matches, else null.
	 */
	public String match(String key) {
		// A null argument never matches, even against an entry whose key is null.
		return (key != null && key.equals(this.key)) ? value : null;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("key", key);
		json.put("value", value);
		return json;
	}
}
