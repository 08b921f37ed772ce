package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdStrangerUserInfo;

/**
 * 某用户的一类用户列表（命令 2039），类型 "1" 或 "2"
 */
public class StrangerTypeRequest extends StrangerListRequest {

	/**
	 * This overloads the parent's request, which is still callable and sends command 2037 instead.
	 */
	public int request(String uin, String type, int pageIndex, int pageSize, Context context,
			NdCallbackListener<NdPageList<NdStrangerUserInfo>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("Uin", uin);
		params.add("Type", type);
		return sendPage(2039, ApiConstants.MODULE_USER, "List", page(pageIndex, pageSize), params, context, listener);
	}
}
