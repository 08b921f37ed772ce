package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.DynamicInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;

import org.json.JSONObject;

/**
 * 某用户的动态（命令 2042）
 */
public class DynamicsByUserRequest extends PageRequest<DynamicInfo, NdPageList<DynamicInfo>> {

	public int request(String uin, NdPagination pagination, Context context,
			NdCallbackListener<NdPageList<DynamicInfo>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// Uin is the only extra parameter, and the page comes from pagination.
		params.add("Uin", uin);
		// Command 2042, module user, action List. The returned int comes from sendPage.
		return sendPage(2042, ApiConstants.MODULE_USER, "List", pagination, params, context, listener);
	}

	@Override
	protected DynamicInfo parseItem(JSONObject item) {
		// Every item becomes a new DynamicInfo, whatever the JSON holds.
		return new DynamicInfo();
	}
}
