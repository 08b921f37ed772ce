package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;

import java.util.Collections;
import java.util.List;

/**
 * 单个用户的资料：一个 uin 的 BatchUserInfoRequest
 * <p>
 * The flags are "1" or "0" for the base info, the point and the emotion. The listener gets the
 * user, or null when the reply has none.
 */
public class SingleUserInfoRequest {

	public int request(String uin, String getBaseInfo, String getPoint, String getEmotion,
			Context context, final NdCallbackListener<NdUserInfo> listener) {
		// A flag is true only for exactly "1". Null, "0" and any other text count as false.
		return new BatchUserInfoRequest().requestUserInfo(Collections.singletonList(uin),
				"1".equals(getBaseInfo), "1".equals(getPoint), "1".equals(getEmotion), context,
				new NdCallbackListener<List<NdUserInfo>>() {
					@Override
					public void callback(int code, List<NdUserInfo> users) {
						if (listener != null && !listener.isDestroy()) {
							// Copies the batch request's result onto the caller's listener before
							// calling it.
							listener.setResult(getResult());
							// Only the first user is passed on. Null and an empty list both give
							// null.
							listener.callback(code, users == null || users.isEmpty() ? null : users.get(0));
						}
					}
				});
	}
}
