package com.nd.commplatform.support;

import android.content.Context;

/**
 * 登录完成后的收尾
 * <p>
 * A successful login completes the SDK's start: AccountState.initialized is what
 * ChannelManager.isInitialized and isSdkReady report.
 */
public final class Bootstrap {

	public static void finishBoot(Context context) {
		// Only the flag changes here; nothing else is started.
		AccountState.initialized = true;
	}
}
