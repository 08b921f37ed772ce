package com.nd.commplatform.support;

import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 在一组用户中按类型筛选（命令 2044），交回筛出的 uin
 */
public class QueryUsersRequest extends BaseRequest<List<String>> {

	public int request(List<String> uins, String type, Context context,
			NdCallbackListener<List<String>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// A null list is sent as an empty UinList. Otherwise the uins are joined with commas, e.g.
		// ["12", "34"] becomes "12,34".
		params.add("UinList", uins == null ? "" : TextUtils.join(",", uins));
		params.add("Type", type);
		return send(2044, ApiConstants.MODULE_USER, 0, params, context, listener);
	}

	@Override
	protected List<String> parse(ServerResponse response) {
		List<String> list = new ArrayList<String>();
		JSONArray array = response.getArray("List");
		// A missing "List" array gives an empty list, never null. Each entry is turned into text
		// by optString.
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.optString(i));
		}
		return list;
	}
}
