package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 上传键值与服务器地址（命令 2094）
 */
public class UploadRequest extends BaseRequest {

	public int request(String key, String value, byte[] serverHost, Context context,
			NdCallbackListener listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("Key", key);
		params.add("Value", value);
		// A null serverHost sends a null value. Otherwise the encoded bytes become a String in the
		// platform default charset.
		params.add("ServerHost", serverHost == null ? null : new String(NetworkUtil.encode(serverHost)));
		return send(2094, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}
}
