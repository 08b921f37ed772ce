package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 本设备上登录过的账号名（命令 2002）
 */
public class DeviceAccountsRequest extends BaseRequest<ArrayList<String>> {

	public int request(Context context, NdCallbackListener<ArrayList<String>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// Account names are requested for this device's identifier.
		params.add("DeviceId", DeviceInfo.getIdentifier(context));
		return send(2002, ApiConstants.MODULE_ACCOUNT, 0, params, context, listener);
	}

	@Override
	protected ArrayList<String> parse(ServerResponse response) {
		ArrayList<String> list = new ArrayList<String>();
		JSONArray array = response.getArray("List");
		// A missing List yields an empty list, never null. optString turns non-string entries into
		// their text form.
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.optString(i));
		}
		return list;
	}
}
