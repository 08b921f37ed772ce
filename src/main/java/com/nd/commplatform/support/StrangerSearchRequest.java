package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdStrangerUserInfo;

/**
 * 按条件查找陌生人（命令 2038）；不限的条件为 null，不发送
 */
public class StrangerSearchRequest extends StrangerListRequest {

	public int request(String ageFrom, String ageTo, String sex, String province, String city,
			int pageIndex, int pageSize, Context context,
			NdCallbackListener<NdPageList<NdStrangerUserInfo>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("AgeFrom", ageFrom);
		params.add("AgeTo", ageTo);
		params.add("Sex", sex);
		params.add("Province", province);
		params.add("City", city);
		// This overloads the parent's request, not overrides it, and the entries are still read by
		// the inherited parseItem.
		return sendPage(2038, ApiConstants.MODULE_USER, "List", page(pageIndex, pageSize), params, context, listener);
	}
}
