package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取推广应用的安装信息（命令 2222）
 */
public class PromotionInfoRequest extends RequestTask {

	private int targetAppId;

	/**
	 * The target is stored before sending because fillParams reads it while sendRequest builds the
	 * packet.
	 */
	public void request(Context context, int targetAppId, NdCallbackListener<PromotionInfo> listener) {
		this.targetAppId = targetAppId;

		actionId = 2222;
		requestType = 0;
		// This endpoint goes with command 2222. UrlBuilder.build combines the two when sending.
		endpoint = ApiConstants.URL_FOR_NEW_PROMOTION_AWARD_LIST;

		sendRequest(context, listener);
	}

	@Override
	protected void fillParams(HashMap params) {
		super.fillParams(params);
		// AccountState.tempToken is read at send time, not when the object is made.
		params.put("TempToken", AccountState.tempToken);
		params.put("TargetAppId", String.valueOf(targetAppId));
	}

	@Override
	protected Object parseResponse(ServerResponse response) {
		JSONObject json = response.getJson();
		PromotionInfo info = new PromotionInfo();
		info.setDownloadUrl(readString(json, "DownloadUrl"));
		info.setPackageName(readString(json, "PackageName"));
		info.setVersionCode(readInt(json, "VersionCode"));
		// Read with optLong rather than a readX helper, so a missing or non-numeric value gives 0
		// without logging.
		info.setFileSize(json.optLong("FileSize"));
		return info;
	}
}
