package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdBaseUserInfo;
import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;

import org.json.JSONObject;

/**
 * 好友分页列表（命令 2033），按类型
 * <p>
 * An entry: Uin, NickName, CheckSum, Point, Emotion, OnlineStatus. The other friend lists read
 * the same entries.
 */
public class FriendPageRequest extends PageRequest<NdFriendUserInfo, NdPageList<NdFriendUserInfo>> {

	public int request(NdPagination pagination, String type, Context context,
			NdCallbackListener<NdPageList<NdFriendUserInfo>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// Type is sent as given, including null.
		params.add("Type", type);
		return sendPage(2033, ApiConstants.MODULE_USER, "List", pagination, params, context, listener);
	}

	@Override
	protected NdFriendUserInfo parseItem(JSONObject item) {
		NdBaseUserInfo base = new NdBaseUserInfo();
		// A missing string field becomes null, not an empty string, because null is the fallback
		// passed.
		base.setUin(item.optString("Uin", null));
		base.setNickName(item.optString("NickName", null));
		base.setCheckSum(item.optString("CheckSum", null));
		NdFriendUserInfo friend = new NdFriendUserInfo();
		friend.setBaseUserInfo(base);
		friend.setPoint(item.optString("Point", null));
		friend.setEmotion(item.optString("Emotion", null));
		// optInt gives 0 when OnlineStatus is missing or not a number.
		friend.setOnlineStatus(item.optInt("OnlineStatus"));
		return friend;
	}
}
