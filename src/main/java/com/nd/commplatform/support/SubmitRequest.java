package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 为商品提交一项数据，只返回结果码（命令 2207）
 */
public class SubmitRequest extends BaseRequest<Object> {

	public int request(int appId, String productId, String field, Context context,
			NdCallbackListener<Object> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// appId goes as decimal text. There is no parse here, so only the result code reaches the
		// caller.
		params.add("AppId", String.valueOf(appId));
		params.add("ProductId", productId);
		params.add("Field", field);
		return send(2207, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}
}
