package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;

/**
 * 修改当前用户的资料（命令 2008）
 * <p>
 * Sends the fields of userInfo with the keys BatchUserInfoRequest reads; a null field is left out
 * and stays unchanged. Sex goes out as "1" male, "2" female, "0" otherwise.
 */
public class UserInfoUpdateRequest extends BaseRequest {

	public int request(NdUserInfo userInfo, Context context, NdCallbackListener listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("NickName", userInfo.getNickName());
		params.add("TrueName", userInfo.getTrueName());
		// Sex is mapped to a code before it is added, so it needs its own null check.
		if (userInfo.getSex() != null) {
			// Any value other than Male or Female is sent as "0".
			params.add("Sex", userInfo.getSex() == NdSex.Male ? "1"
					: userInfo.getSex() == NdSex.Female ? "2" : "0");
		}
		params.add("BornYear", userInfo.getBornYear());
		params.add("BornMonth", userInfo.getBornMonth());
		params.add("BornDay", userInfo.getBornDay());
		params.add("Province", userInfo.getProvince());
		params.add("City", userInfo.getCity());
		params.add("Emotion", userInfo.getEmotion());
		return send(2008, ApiConstants.MODULE_USER, 0, params, context, listener);
	}
}
