package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;

/**
 * 分组内的好友（命令 2031）；分组为应用 ID 时即玩这个应用的好友
 */
public class FriendsGroupRequest extends FriendPageRequest {

	public int request(int groupId, NdPagination pagination, Context context,
			NdCallbackListener<NdPageList<NdFriendUserInfo>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// The group id is sent as its decimal string, for example 42 becomes "42".
		params.add("GroupId", String.valueOf(groupId));
		// This uses the same module and "List" action as the keyword search, but a different
		// command and a pagination the caller builds.
		return sendPage(2031, ApiConstants.MODULE_USER, "List", pagination, params, context, listener);
	}
}
