package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdFriendAppInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;

import org.json.JSONObject;

/**
 * 好友玩的应用（命令 2035）
 */
public class FriendAppsRequest extends PageRequest<NdFriendAppInfo, NdPageList<NdFriendAppInfo>> {

	/**
	 * Command 2035 sends FriendUin, and the page entries are read from the "List" key.
	 */
	public int request(String friendUin, NdPagination pagination, Context context,
			NdCallbackListener<NdPageList<NdFriendAppInfo>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("FriendUin", friendUin);
		return sendPage(2035, ApiConstants.MODULE_USER, "List", pagination, params, context, listener);
	}

	@Override
	protected NdFriendAppInfo parseItem(JSONObject item) {
		return new NdFriendAppInfo();
	}
}
