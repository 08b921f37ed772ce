package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAppAchieveInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;

import org.json.JSONObject;

/**
 * 获取应用的成就及某用户的解锁情况（每页）（命令 2218）
 */
public class AppAchievementRequest extends PageRequest<NdAppAchieveInfo, NdPageList<NdAppAchieveInfo>> {

	/**
	 * appId goes as decimal text. The page's items come from the reply's AchievementList array,
	 * each built by parseItem.
	 */
	public int request(NdPagination pagination, int appId, String uin, Context context,
			NdCallbackListener<NdPageList<NdAppAchieveInfo>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("AppId", String.valueOf(appId));
		params.add("Uin", uin);
		return sendPage(2218, ApiConstants.SERVICE_DEFAULT, "AchievementList", pagination, params, context, listener);
	}


	@Override
	protected NdAppAchieveInfo parseItem(JSONObject item) {
		NdAppAchieveInfo achieve = new NdAppAchieveInfo();
		achieve.setAchievementId(item.optString("AchievementId"));
		achieve.setAchievementName(item.optString("AchievementName"));
		achieve.setDescription(item.optString("Description"));
		// Only the string "1" marks an achievement unlocked. Anything else, including a missing
		// field, counts as locked.
		achieve.setIsUnlock("1".equals(item.optString("IsUnlock")));
		// These fields default to null, so an absent value is null rather than the "" that the
		// optString calls above return.
		achieve.setDisplayText(item.optString("DisplayText", null));
		achieve.setUpdateTime(item.optString("UpdateTime", null));
		achieve.setCheckSum(item.optString("CheckSum", null));
		achieve.setCurrentValue(item.optString("CurrentValue", null));
		achieve.setCompletValue(item.optString("CompletValue", null));
		return achieve;
	}
}
