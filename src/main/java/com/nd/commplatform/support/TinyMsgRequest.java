package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdTinyMsgInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;

import org.json.JSONObject;

/**
 * 与某用户的消息（命令 2065）
 */
public class TinyMsgRequest extends PageRequest<NdTinyMsgInfo, NdPageList<NdTinyMsgInfo>> {

	/**
	 * The other user is named by Uin; the items are read from the reply's "List" array.
	 */
	public int request(String uin, NdPagination pagination, Context context,
			NdCallbackListener<NdPageList<NdTinyMsgInfo>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("Uin", uin);
		return sendPage(2065, ApiConstants.MODULE_USER, "List", pagination, params, context, listener);
	}

	@Override
	protected NdTinyMsgInfo parseItem(JSONObject item) {
		return new NdTinyMsgInfo();
	}
}
