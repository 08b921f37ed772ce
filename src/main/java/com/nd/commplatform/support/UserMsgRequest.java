package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserMsgInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;

import org.json.JSONObject;

/**
 * 用户消息列表（命令 2064）
 */
public class UserMsgRequest extends PageRequest<NdUserMsgInfo, NdPageList<NdUserMsgInfo>> {

	public int request(NdPagination pagination, Context context,
			NdCallbackListener<NdPageList<NdUserMsgInfo>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// No filter is sent; pagination alone picks the page.
		return sendPage(2064, ApiConstants.MODULE_USER, "List", pagination, params, context, listener);
	}

	@Override
	protected NdUserMsgInfo parseItem(JSONObject item) {
		NdUserMsgInfo msg = new NdUserMsgInfo();
		// An absent field gives null, not an empty string.
		msg.setFromUin(item.optString("FromUin", null));
		msg.setContent(item.optString("Content", null));
		msg.setTime(item.optString("Time", null));
		return msg;
	}
}
