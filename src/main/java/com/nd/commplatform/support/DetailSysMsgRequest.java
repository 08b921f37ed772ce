package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdDetailSysMsgInfo;

/**
 * 系统消息详情（命令 2067）
 */
public class DetailSysMsgRequest extends BaseRequest<NdDetailSysMsgInfo> {

	public int request(String msgId, Context context, NdCallbackListener<NdDetailSysMsgInfo> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("MsgId", msgId);
		return send(2067, ApiConstants.MODULE_USER, 0, params, context, listener);
	}

	@Override
	protected NdDetailSysMsgInfo parse(ServerResponse response) {
		return new NdDetailSysMsgInfo();
	}
}
