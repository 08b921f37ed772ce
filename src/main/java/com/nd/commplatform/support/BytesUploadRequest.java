package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 上传数据（命令 2095），以 Base64 发送
 */
public class BytesUploadRequest extends BaseRequest<String> {

	public int request(byte[] data, Context context, NdCallbackListener<String> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// Null data is sent as a null value, not as an empty string.
		params.add("Data", data == null ? null : new String(NetworkUtil.encode(data)));
		return send(2095, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}

	@Override
	protected String parse(ServerResponse response) {
		return response.getString("Value");
	}
}
