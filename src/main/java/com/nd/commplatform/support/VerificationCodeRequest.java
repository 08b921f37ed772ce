package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import org.json.JSONObject;

/**
 * 请求短信验证码（命令 2012）
 */
public class VerificationCodeRequest extends BaseRequest<Integer> {

	public int request(String phoneNum, String appKey, String extInfo, String uin, boolean install,
			Context context, NdCallbackListener<Integer> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("PhoneNum", phoneNum);
		params.add("AppKey", appKey);
		params.add("ExtInfo", extInfo);
		params.add("Uin", uin);
		params.add("Install", install ? "1" : "0");
		return send(2012, ApiConstants.MODULE_ACCOUNT, 0, params, context, listener);
	}

	@Override
	protected Integer parse(ServerResponse response) {
		JSONObject json = response.getJson();
		// A reply without JSON gives 0, the same as a Value of 0.
		return json == null ? 0 : json.optInt("Value");
	}
}
