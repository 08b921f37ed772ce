package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdModuleSwitchInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 应用的模块开关（命令 2096）
 */
public class ModuleSwitchRequest extends BaseRequest<List<NdModuleSwitchInfo>> {

	/**
	 * Sends command 2096 to the default service, with the app id as decimal text.
	 */
	public int request(int appId, Context context,
			NdCallbackListener<List<NdModuleSwitchInfo>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("AppId", String.valueOf(appId));
		return send(2096, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}

	@Override
	protected List<NdModuleSwitchInfo> parse(ServerResponse response) {
		// A missing List array gives an empty list, never null.
		List<NdModuleSwitchInfo> list = new ArrayList<NdModuleSwitchInfo>();
		JSONArray array = response.getArray("List");
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(new NdModuleSwitchInfo());
		}
		return list;
	}
}
