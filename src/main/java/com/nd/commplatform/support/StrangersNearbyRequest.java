package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdStrangerUserInfo;

/**
 * 附近的陌生人（命令 2040）
 */
public class StrangersNearbyRequest extends StrangerListRequest {

	public int request(NdPagination pagination, Context context,
			NdCallbackListener<NdPageList<NdStrangerUserInfo>> listener) {
		// Only the pagination is sent, with an empty parameter map. No location is added here.
		return sendPage(2040, ApiConstants.MODULE_USER, "List", pagination, new ParamMap<String, String>(), context, listener);
	}
}
