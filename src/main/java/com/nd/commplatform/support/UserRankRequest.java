package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdRankPageList;
import com.nd.commplatform.entry.NdUserRankInfo;

import org.json.JSONObject;

/**
 * 获取排行榜上的用户排名（每页）（命令 2216）
 */
public class UserRankRequest extends PageRequest<NdUserRankInfo, NdRankPageList<NdUserRankInfo>> {

	public int request(NdPagination pagination, String leaderBoardId, String uin, int cycle,
			int ableType, Context context, NdCallbackListener<NdRankPageList<NdUserRankInfo>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("LeaderBoardId", leaderBoardId);
		params.add("Uin", uin);
		params.add("Cycle", String.valueOf(cycle));
		params.add("AbleType", String.valueOf(ableType));
		return sendPage(2216, ApiConstants.SERVICE_DEFAULT, "UserRankList", pagination, params, context, listener);
	}

	@Override
	protected NdRankPageList<NdUserRankInfo> newPage() {
		return new NdRankPageList<NdUserRankInfo>();
	}

	@Override
	protected NdUserRankInfo parseItem(JSONObject item) {
		NdUserRankInfo rank = new NdUserRankInfo();
		// An absent Uin, NickName, Score or UserRank gives an empty string. The other fields give
		// null.
		rank.setUin(item.optString("Uin"));
		rank.setNickName(item.optString("NickName"));
		rank.setCheckSum(item.optString("CheckSum", null));
		rank.setScore(item.optString("Score"));
		rank.setUserRank(item.optString("UserRank"));
		rank.setUpdateTime(item.optString("UpdateTime", null));
		rank.setDisplayText(item.optString("DisplayText", null));
		return rank;
	}
}
