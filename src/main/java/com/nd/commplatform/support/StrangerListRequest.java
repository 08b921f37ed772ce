package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdBaseUserInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdStrangerUserInfo;

import org.json.JSONObject;

/**
 * 陌生人分页列表（命令 2037），按类型
 * <p>
 * An entry: Uin, NickName, CheckSum, Sex ("1" male, "2" female), Province, City, Age,
 * OnlineStatus. The other stranger lists read the same entries.
 */
public class StrangerListRequest extends PageRequest<NdStrangerUserInfo, NdPageList<NdStrangerUserInfo>> {

	public int request(String strangerType, NdPagination pagination, Context context,
			NdCallbackListener<NdPageList<NdStrangerUserInfo>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("Type", strangerType);
		return sendPage(2037, ApiConstants.MODULE_USER, "List", pagination, params, context, listener);
	}

	@Override
	protected NdStrangerUserInfo parseItem(JSONObject item) {
		NdBaseUserInfo base = new NdBaseUserInfo();
		// With null as the fallback, a missing key gives null instead of "".
		base.setUin(item.optString("Uin", null));
		base.setNickName(item.optString("NickName", null));
		base.setCheckSum(item.optString("CheckSum", null));
		NdStrangerUserInfo stranger = new NdStrangerUserInfo();
		stranger.setBaseUserInfo(base);
		// Without a fallback, a missing Sex gives "", so the equals calls below never see null.
		String sex = item.optString("Sex");
		// Any other value, including a missing one, becomes NdSex.NULL.
		stranger.setSex(sex.equals("1") ? NdSex.Male : sex.equals("2") ? NdSex.Female : NdSex.NULL);
		stranger.setProvince(item.optString("Province", null));
		stranger.setCity(item.optString("City", null));
		// optInt gives 0 when Age or OnlineStatus is missing or not numeric.
		stranger.setAge(item.optInt("Age"));
		stranger.setOnlineStatus(item.optInt("OnlineStatus"));
		return stranger;
	}
}
