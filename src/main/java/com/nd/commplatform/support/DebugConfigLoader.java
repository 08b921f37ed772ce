package com.nd.commplatform.support;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 调试配置（外部存储上的 debugUrl.xml）的读取状态
 */
public class DebugConfigLoader {

	private static boolean loaded;

	/**
	 * Forgets the earlier check, so the file is looked for again.
	 */
	public static void reset() {
		loaded = false;
		AccountState.debugUrlSource = DebugUrlSource.Unchecked;
	}

	/**
	 * Records whether debugUrl.xml is present, as ChannelManager.isDebugUrlExternal reads it.
	 */
	public static void load(Context context) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			AccountState.debugUrlSource = DebugUrlSource.External;
			return;
		}
		File file = new File(Environment.getExternalStorageDirectory().getPath(), "debugUrl.xml");
		AccountState.debugUrlSource = file.exists() ? DebugUrlSource.Internal
				: DebugUrlSource.External;
	}

	public static void setLoaded(boolean value) {
		loaded = value;
	}
}
