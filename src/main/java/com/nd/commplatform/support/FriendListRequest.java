package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.BaseFriendInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 全部好友（命令 2034）
 */
public class FriendListRequest extends BaseRequest<List<BaseFriendInfo>> {

	public int request(Context context, NdCallbackListener<List<BaseFriendInfo>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// Command 2034 sends no parameters of its own.
		return send(2034, ApiConstants.MODULE_USER, 0, params, context, listener);
	}

	@Override
	protected List<BaseFriendInfo> parse(ServerResponse response) {
		List<BaseFriendInfo> list = new ArrayList<BaseFriendInfo>();
		// A missing List gives an empty result, not null.
		JSONArray array = response.getArray("List");
		for (int i = 0; array != null && i < array.length(); i++) {
			BaseFriendInfo friend = new BaseFriendInfo();
			// Only Uin is read. It is null when the entry has no Uin.
			friend.setUin(array.optJSONObject(i).optString("Uin", null));
			list.add(friend);
		}
		return list;
	}
}
