package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 提交手机号（命令 2011）
 */
public class PhoneRequest extends BaseRequest {

	public int request(String phoneNum, String imei, Context context, NdCallbackListener listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("PhoneNum", phoneNum);
		params.add("Imei", imei);
		// The phone number and IMEI go out as given to the account module.
		return send(2011, ApiConstants.MODULE_ACCOUNT, 0, params, context, listener);
	}
}
