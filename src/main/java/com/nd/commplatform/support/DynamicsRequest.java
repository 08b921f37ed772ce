package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.DynamicInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;

import org.json.JSONObject;

/**
 * 好友动态（命令 2041）
 */
public class DynamicsRequest extends PageRequest<DynamicInfo, NdPageList<DynamicInfo>> {

	public int request(NdPagination pagination, Context context,
			NdCallbackListener<NdPageList<DynamicInfo>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// No extra parameters are sent, so command 2041 alone selects the list.
		return sendPage(2041, ApiConstants.MODULE_USER, "List", pagination, params, context, listener);
	}

	@Override
	protected DynamicInfo parseItem(JSONObject item) {
		return new DynamicInfo();
	}
}
