package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdSysMsgInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;

import org.json.JSONObject;

/**
 * 系统消息列表（命令 2066）
 */
public class SysMsgRequest extends PageRequest<NdSysMsgInfo, NdPageList<NdSysMsgInfo>> {

	public int request(NdPagination pagination, Context context,
			NdCallbackListener<NdPageList<NdSysMsgInfo>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// No filter is taken, so only the pagination is sent, under command 2066.
		return sendPage(2066, ApiConstants.MODULE_USER, "List", pagination, params, context, listener);
	}

	@Override
	protected NdSysMsgInfo parseItem(JSONObject item) {
		return new NdSysMsgInfo();
	}
}
