package com.nd.commplatform.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.commplatform.entry.NdUploadRankInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地保存的尚未上传的排行榜分数
 */
public class RankUploadRecord {

	/**
	 * The file holds one JSON array of {LeaderBoardId, Score, DisplayText} under KEY_RANKS.
	 */
	private static final String PREF_NAME = "nd_rank_upload";
	private static final String KEY_RANKS = "ranks";

	private List<NdUploadRankInfo> uploadList = new ArrayList<NdUploadRankInfo>();

	/**
	 * The scores saved earlier and not yet sent, then this one.
	 */
	public RankUploadRecord(Context context, int score, String rankId, String displayText) {
		JSONArray saved = null;
		try {
			// The default "[]" gives an empty list on first use. An unreadable string leaves saved
			// null, so the loop is skipped and the next save overwrites it.
			saved = new JSONArray(prefs(context).getString(KEY_RANKS, "[]"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		for (int i = 0; saved != null && i < saved.length(); i++) {
			JSONObject item = saved.optJSONObject(i);
			uploadList.add(newInfo(item.optInt("Score"), item.optString("LeaderBoardId"),
					item.optString("DisplayText", null)));
		}
		// The new score always goes last, so the list runs from oldest saved to newest.
		uploadList.add(newInfo(score, rankId, displayText));
	}

	private static SharedPreferences prefs(Context context) {
		// Uses the application context, so the same file is reached from any Context passed in.
		return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	private static NdUploadRankInfo newInfo(int score, String rankId, String displayText) {
		NdUploadRankInfo info = new NdUploadRankInfo();
		info.setScore(score);
		info.setLeaderBoardId(rankId);
		info.setDisplayText(displayText);
		return info;
	}

	public List<NdUploadRankInfo> getUploadList() {
		return uploadList;
	}

	/**
	 * Keeps the scores now held in place of those saved before.
	 */
	public void save(Context context) {
		JSONArray list = new JSONArray();
		try {
			for (NdUploadRankInfo info : uploadList) {
				JSONObject item = new JSONObject();
				item.put("LeaderBoardId", info.getLeaderBoardId());
				item.put("Score", info.getScore());
				// JSONObject.put with a null value leaves the key out. On reload
				// optString("DisplayText", null) gives null again.
				item.put("DisplayText", info.getDisplayText());
				list.put(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// commit writes synchronously and replaces the whole array. After clear(), this stores
		// "[]".
		prefs(context).edit().putString(KEY_RANKS, list.toString()).commit();
	}

	/**
	 * Empties only the in-memory list. Call save to drop the scores from the file as well.
	 */
	public void clear() {
		uploadList.clear();
	}
}
