package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.ThirdPlatformUserInfo;

import org.json.JSONObject;

/**
 * 第三方平台的用户（命令 2045）
 */
public class ThirdPlatformUsersRequest extends PageRequest<ThirdPlatformUserInfo, NdPageList<ThirdPlatformUserInfo>> {

	public int request(NdPagination pagination, int type, Context context,
			NdCallbackListener<NdPageList<ThirdPlatformUserInfo>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// type goes as its decimal text, for example 3 as "3".
		params.add("Type", String.valueOf(type));
		// The pagination passes to sendPage unchanged, beside the Type parameter.
		return sendPage(2045, ApiConstants.MODULE_USER, "List", pagination, params, context, listener);
	}

	@Override
	protected ThirdPlatformUserInfo parseItem(JSONObject item) {
		return new ThirdPlatformUserInfo();
	}
}
