package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdTinyActivityMsgInfo;

import org.json.JSONObject;

/**
 * 某用户的活动消息（命令 2043）
 */
public class TinyActivitiesRequest extends PageRequest<NdTinyActivityMsgInfo, NdPageList<NdTinyActivityMsgInfo>> {

	public int request(String uin, String msgId, String type, NdPagination pagination,
			Context context, NdCallbackListener<NdPageList<NdTinyActivityMsgInfo>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// All three parameters are text and go as given, beside the pagination.
		params.add("Uin", uin);
		params.add("MsgId", msgId);
		params.add("Type", type);
		// Shares the "List" argument and the user module with the stranger list requests, under
		// its own command.
		return sendPage(2043, ApiConstants.MODULE_USER, "List", pagination, params, context, listener);
	}

	@Override
	protected NdTinyActivityMsgInfo parseItem(JSONObject item) {
		return new NdTinyActivityMsgInfo();
	}
}
