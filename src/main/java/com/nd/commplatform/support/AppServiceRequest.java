package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAppServProInfo;

/**
 * 应用的客服信息（命令 2097）
 */
public class AppServiceRequest extends BaseRequest<NdAppServProInfo> {

	public int request(Context context, NdCallbackListener<NdAppServProInfo> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// No parameters of its own; the empty map still goes through send.
		return send(2097, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}

	@Override
	protected NdAppServProInfo parse(ServerResponse response) {
		// No reply field is read; an empty info object is delivered.
		return new NdAppServProInfo();
	}
}
