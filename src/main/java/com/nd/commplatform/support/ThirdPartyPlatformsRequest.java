package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdPartyPlatform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 第三方平台列表（命令 2017）
 */
public class ThirdPartyPlatformsRequest extends BaseRequest<List<NdThirdPartyPlatform>> {

	public int request(Context context, NdCallbackListener<List<NdThirdPartyPlatform>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		return send(2017, ApiConstants.MODULE_ACCOUNT, 0, params, context, listener);
	}

	@Override
	protected List<NdThirdPartyPlatform> parse(ServerResponse response) {
		List<NdThirdPartyPlatform> list = new ArrayList<NdThirdPartyPlatform>();
		JSONArray array = response.getArray("List");
		// A missing List array gives an empty list, never null. There is one platform per array
		// element.
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(new NdThirdPartyPlatform());
		}
		return list;
	}
}
