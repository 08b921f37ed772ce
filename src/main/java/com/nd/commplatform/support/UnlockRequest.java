package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAchieveUnlockInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解锁成就，只返回结果码（命令 2219）
 */
public class UnlockRequest extends BaseRequest<Object> {

	/**
	 * The achievements go out as one JSON array in "AchievementList".
	 */
	public int request(List<NdAchieveUnlockInfo> achievements, Context context,
			NdCallbackListener<Object> listener) {
		JSONArray list = new JSONArray();
		// A JSONException ends the loop, and the items built before it are still sent.
		try {
			for (NdAchieveUnlockInfo achieve : achievements) {
				JSONObject item = new JSONObject();
				item.put("AchievementId", achieve.getAchievementId());
				item.put("CurrentValue", achieve.getCurrentValue());
				item.put("DisplayText", achieve.getDisplayText());
				list.put(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ParamMap<String, String> params = new ParamMap<String, String>();
		// The whole array goes out as one string parameter, "[]" for an empty list.
		params.add("AchievementList", list.toString());
		return send(2219, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}
}
