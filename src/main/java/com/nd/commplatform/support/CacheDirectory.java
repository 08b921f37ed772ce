package com.nd.commplatform.support;

import android.os.Environment;

import java.io.File;

/**
 * 外部存储上某类图标缓存（头像、应用图标等）的目录
 */
public class CacheDirectory {

	/** SDK 在外部存储上的目录 */
	public static final String ROOT = "/ndcommplatform/";

	private String type;

	public CacheDirectory(String type) {
		this.type = type;
	}

	String getPath() {
		// Type "avatar" gives <storage>/ndcommplatform/icon/avatar, with no trailing separator.
		return Environment.getExternalStorageDirectory().getPath() + ROOT + "icon/" + type;
	}

	public boolean create() {
		File dir = new File(getPath());
		// True if the directory already exists; mkdirs also creates missing parents.
		return dir.isDirectory() || dir.mkdirs();
	}
}
