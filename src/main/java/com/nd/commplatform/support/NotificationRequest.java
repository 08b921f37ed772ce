package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * 报告游戏下载完成（命令 2080）
 */
public class NotificationRequest extends BaseRequest {

	/**
	 * The game id goes out as decimal text; no reply fields are read here.
	 */
	public int request(int gameId, Context context, NdCallbackListener listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("GameId", String.valueOf(gameId));
		return send(2080, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}
}
