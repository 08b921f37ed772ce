package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.entry.NdSmartUpdateInfo;

import org.json.JSONObject;

/**
 * 启动时检查应用是否有新版本（命令 2220）
 */
public class NewVersionRequest extends BaseRequest<NdNewAppVersionInfo> {

	/**
	 * VersionCode is sent as the text given, not as a number.
	 */
	public int request(String packageName, String signKey, String versionCode, Context context,
			NdCallbackListener<NdNewAppVersionInfo> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("PackageName", packageName);
		params.add("SignKey", signKey);
		params.add("VersionCode", versionCode);
		return send(2220, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}

	/**
	 * UpdateType 1 is a forced update, 2 an optional one, anything else none. SoftSize is -1 when
	 * unknown; Notify and SmartUpdateInfo may be missing. DownloadUrl is where the package is fetched.
	 */
	@Override
	protected NdNewAppVersionInfo parse(ServerResponse response) {
		JSONObject json = response.getJson();
		NdNewAppVersionInfo info = new NdNewAppVersionInfo();
		// A missing UpdateType reads as 0, which means no update.
		info.setUpdateType(json.optInt("UpdateType"));
		// Missing strings become null rather than the empty string optString returns by default,
		// so callers can tell absent from empty.
		info.setNewVersion(json.optString("NewVersion", null));
		info.setSoftSize(json.optLong("SoftSize", -1));
		info.setNotify(json.optString("Notify", null));
		info.setDownloadUrl(json.optString("DownloadUrl", null));
		JSONObject smart = json.optJSONObject("SmartUpdateInfo");
		// Left unset when the reply has no SmartUpdateInfo object.
		if (smart != null) {
			info.setSmartUpdateInfo(new NdSmartUpdateInfo(smart));
		}
		return info;
	}
}
