package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUploadRankInfo;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传排行榜分数，只返回结果码（命令 2217）
 */
public class UploadRankRequest extends BaseRequest<Object> {

	private List<NdUploadRankInfo> ranks;

	/**
	 * The scores go out as one JSON array in "RankList". The scores of the boards a reply names as
	 * not existing ("LeaderBoardIdList") leave ranks, the caller's record, so they are not sent again.
	 */
	public int request(List<NdUploadRankInfo> ranks, Context context, NdCallbackListener<Object> listener) {
		// ranks is held, not copied. The caller's own list is the one pruned in notifyResult.
		this.ranks = ranks;
		JSONArray list = new JSONArray();
		try {
			for (NdUploadRankInfo rank : ranks) {
				JSONObject item = new JSONObject();
				item.put("LeaderBoardId", rank.getLeaderBoardId());
				item.put("Score", rank.getScore());
				item.put("DisplayText", rank.getDisplayText());
				list.put(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("RankList", list.toString());
		return send(2217, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}

	@Override
	protected void notifyResult(ServerResponse response, int code, Object data) {
		// A missing response or list leaves ranks unchanged.
		JSONArray unknown = response == null ? null : response.getArray("LeaderBoardIdList");
		for (int i = 0; unknown != null && i < unknown.length(); i++) {
			for (Iterator<NdUploadRankInfo> it = ranks.iterator(); it.hasNext();) {
				// Every entry with a named board id is removed, so duplicates go too.
				if (unknown.optString(i).equals(it.next().getLeaderBoardId())) {
					it.remove();
				}
			}
		}
		// The pruning is done before the listener hears the result, so it sees the pruned list.
		super.notifyResult(response, code, data);
	}
}
