package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdPageList;

/**
 * 按关键字查找好友（命令 2030），空关键字为全部好友
 */
public class FriendSearchRequest extends FriendPageRequest {

	public int request(String keyword, int pageIndex, int pageSize, Context context,
			NdCallbackListener<NdPageList<NdFriendUserInfo>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// The keyword is sent exactly as given, with no trimming or null check.
		params.add("Keyword", keyword);
		// The paging comes from page(pageIndex, pageSize). The caller gets one page of friends
		// through the listener.
		return sendPage(2030, ApiConstants.MODULE_USER, "List", page(pageIndex, pageSize), params, context, listener);
	}
}
