package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 以短信验证码绑定手机号（命令 2005）
 */
public class PhoneBindRequest extends BaseRequest<TextResult> {

	public int request(String verifyCode, String phoneNum, Context context,
			NdCallbackListener<TextResult> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("VerifyCode", verifyCode);
		params.add("PhoneNum", phoneNum);
		// Sent to the account module; the code and the number go out as given.
		return send(2005, ApiConstants.MODULE_ACCOUNT, 0, params, context, listener);
	}

	@Override
	protected TextResult parse(ServerResponse response) {
		// Only the Value field of the reply is kept, wrapped as text.
		return new TextResult(response.getString("Value"));
	}
}
