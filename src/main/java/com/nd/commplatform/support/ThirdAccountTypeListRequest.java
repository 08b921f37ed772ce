package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 第三方账号类型列表（命令 2015）
 */
public class ThirdAccountTypeListRequest extends BaseRequest<List<NdThirdAccountTypeInfo>> {

	public int request(Context context, NdCallbackListener<List<NdThirdAccountTypeInfo>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		return send(2015, ApiConstants.MODULE_ACCOUNT, 0, params, context, listener);
	}

	@Override
	protected List<NdThirdAccountTypeInfo> parse(ServerResponse response) {
		List<NdThirdAccountTypeInfo> list = new ArrayList<NdThirdAccountTypeInfo>();
		JSONArray array = response.getArray("List");
		// The null check in the loop condition turns a missing List into an empty list, never
		// null. There is one entry per array element.
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(new NdThirdAccountTypeInfo());
		}
		return list;
	}
}
