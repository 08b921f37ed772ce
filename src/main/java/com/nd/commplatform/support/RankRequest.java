package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdRankInfo;

import org.json.JSONObject;

/**
 * 获取应用的排行榜列表（命令 2215）
 */
public class RankRequest extends PageRequest<NdRankInfo, NdPageList<NdRankInfo>> {

	public int request(int appId, Context context, NdCallbackListener<NdPageList<NdRankInfo>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("AppId", String.valueOf(appId));
		// Passes null pagination, unlike the other list requests here. Boards arrive under
		// "LeaderBoardList".
		return sendPage(2215, ApiConstants.SERVICE_DEFAULT, "LeaderBoardList", null, params, context, listener);
	}


	@Override
	protected NdRankInfo parseItem(JSONObject item) {
		NdRankInfo rank = new NdRankInfo();
		rank.setLeaderBoardId(item.optString("LeaderBoardId"));
		rank.setLeaderBoardName(item.optString("LeaderBoardName"));
		rank.setDescription(item.optString("Description"));
		// CheckSum is null when absent. The other fields fall back to empty strings.
		rank.setCheckSum(item.optString("CheckSum", null));
		return rank;
	}
}
