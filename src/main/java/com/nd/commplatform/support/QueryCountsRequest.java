package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import org.json.JSONObject;

/**
 * 新消息数与新系统消息数（命令 2068）
 */
public class QueryCountsRequest extends BaseRequest<int[]> {

	public int request(Context context, NdCallbackListener<int[]> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// The parameter map is empty. Only the command number picks what is asked.
		return send(2068, ApiConstants.MODULE_USER, 0, params, context, listener);
	}

	@Override
	protected int[] parse(ServerResponse response) {
		JSONObject json = response.getJson();
		// Index 0 is NewMsgCount and index 1 is NewSysMsgCount. A missing body gives {0, 0}, never
		// null.
		return json == null ? new int[2]
				: new int[] { json.optInt("NewMsgCount"), json.optInt("NewSysMsgCount") };
	}
}
