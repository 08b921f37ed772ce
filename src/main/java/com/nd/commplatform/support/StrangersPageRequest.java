package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdStrangerUserInfo;

/**
 * 应用的用户（命令 2032）：玩这个应用的其他用户
 */
public class StrangersPageRequest extends StrangerListRequest {

	public int request(NdPagination pagination, String appId, Context context,
			NdCallbackListener<NdPageList<NdStrangerUserInfo>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// appId is taken as text and sent as given, unlike the int appId that SubmitRequest
		// formats itself.
		params.add("AppId", appId);
		return sendPage(2032, ApiConstants.MODULE_USER, "List", pagination, params, context, listener);
	}
}
