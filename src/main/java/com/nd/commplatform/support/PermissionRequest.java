package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAddFriendPermission;
import com.nd.commplatform.entry.NdPermission;

import org.json.JSONObject;

/**
 * 查询或设置用户权限（命令 2007）："-1" 为查询，null 为不变（不发送）
 */
public class PermissionRequest extends BaseRequest<NdPermission> {

	public int request(String uin, String canAddFriend, String canPayPassword, String canPay,
			Context context, NdCallbackListener<NdPermission> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("Uin", uin);
		params.add("CanAddFriend", canAddFriend);
		params.add("CanPayPassword", canPayPassword);
		params.add("CanPay", canPay);
		// All four permissions are added to the params as given, null values included.
		return send(2007, ApiConstants.MODULE_ACCOUNT, 0, params, context, listener);
	}

	@Override
	protected NdPermission parse(ServerResponse response) {
		JSONObject json = response.getJson();
		NdAddFriendPermission addFriend = new NdAddFriendPermission();
		// Only CanAddFriend is read; a missing JSON body or field reads as 0.
		addFriend.setCanAddFriend(json == null ? 0 : json.optInt("CanAddFriend"));
		NdPermission permission = new NdPermission();
		permission.setAddFriendPermission(addFriend);
		return permission;
	}
}
