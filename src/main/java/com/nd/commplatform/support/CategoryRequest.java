package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdCateInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取应用的商品类别列表（命令 2200）
 */
public class CategoryRequest extends BaseRequest<List<NdCateInfo>> {

	public int request(int appId, Context context, NdCallbackListener<List<NdCateInfo>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("AppId", String.valueOf(appId));
		// The app id is sent as decimal text.
		return send(2200, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}

	@Override
	protected List<NdCateInfo> parse(ServerResponse response) {
		List<NdCateInfo> list = new ArrayList<NdCateInfo>();
		JSONArray array = response.getArray("CateList");
		// A missing CateList gives an empty list. CateId and CateName become "" when absent.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			NdCateInfo cate = new NdCateInfo();
			cate.setCateId(item.optString("CateId"));
			cate.setCateName(item.optString("CateName"));
			list.add(cate);
		}
		return list;
	}
}
