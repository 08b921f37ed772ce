package com.nd.commplatform.support;

import java.io.File;

/**
 * 建立 SDK 的临时缓存目录
 */
public class CacheInitializer {

	public static void init() {
		// Missing parents are created too; an existing directory is left as it is.
		new File(AccountState.getCachePath()).mkdirs();
	}
}
