package com.nd.commplatform.support;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 调试配置（应用自己的文件目录中的 debugUrl.xml）的读取状态
 */
public class DebugConfigLoader {

	private static boolean loaded;

	/**
	 * The app's own files directory, set by load: debugUrl.xml and versionupdate_debug.xml are read
	 * there, where no other app can write them. Null before the first load.
	 */
	static File dir;

	/**
	 * Forgets the earlier check, so the file is looked for again.
	 */
	public static void reset() {
		loaded = false;
		// Also returns the shared source to Unchecked until load runs again.
		AccountState.debugUrlSource = DebugUrlSource.Unchecked;
	}

	/**
	 * Records whether debugUrl.xml is present, as ChannelManager.isDebugUrlExternal reads it.
	 */
	public static void load(Context context) {
		dir = context.getFilesDir();
		// When external storage is not mounted, the result is External without checking the file.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			AccountState.debugUrlSource = DebugUrlSource.External;
			return;
		}
		File file = new File(dir, "debugUrl.xml");
		// The result is Internal only when debugUrl.xml exists in the app's files directory.
		AccountState.debugUrlSource = file.exists() ? DebugUrlSource.Internal
				: DebugUrlSource.External;
	}

	public static void setLoaded(boolean value) {
		loaded = value;
	}
}
