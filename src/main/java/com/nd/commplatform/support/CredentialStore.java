package com.nd.commplatform.support;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 外部存储上的登录记录（与 LoginAccountStore 同样的字段），优先于 LoginAccountStore 读取
 */
public class CredentialStore {

	/**
	 * The file lives under CacheDirectory.ROOT on external storage, next to the path isAvailable
	 * creates.
	 */
	private static final String FILE_NAME = "credentials";

	private Properties record = new Properties();
	private boolean loaded;

	/**
	 * path: the record file, or null for the one in the SDK directory.
	 */
	public CredentialStore(String path) {
		// A null path means the default file in the SDK directory.
		File file = new File(path != null ? path : getDefaultPath());
		// If the file is missing or fails to load, record stays empty and loaded stays false, so
		// hasCredentials returns false.
		if (file.isFile()) {
			try {
				FileInputStream in = new FileInputStream(file);
				record.load(in);
				in.close();
				// loaded is set only after a complete load.
				loaded = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static String getDefaultPath() {
		return Environment.getExternalStorageDirectory().getPath()
				+ CacheDirectory.ROOT + FILE_NAME;
	}

	/**
	 * The SDK directory on external storage exists or can be made.
	 */
	public static boolean isAvailable() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return false;
		}
		File dir = new File(Environment.getExternalStorageDirectory().getPath()
				+ CacheDirectory.ROOT);
		// An existing directory, or one that mkdirs creates, counts as available.
		return dir.isDirectory() || dir.mkdirs();
	}

	public static void clearAll() {
		// Deletes only the default file, never one given by path. The result of delete is ignored.
		new File(getDefaultPath()).delete();
	}

	public boolean hasCredentials() {
		return loaded && record.getProperty(LoginAccountStore.KEY_ACCOUNT) != null;
	}

	public String getUserName() {
		return record.getProperty(LoginAccountStore.KEY_ACCOUNT);
	}

	public String getPassword() {
		return record.getProperty(LoginAccountStore.KEY_PASSWORD);
	}

	public String getDeviceId() {
		return record.getProperty(LoginAccountStore.KEY_DEVICE_ID);
	}

	public boolean isAutoLogin() {
		// Only the exact text "true" counts. A missing or different value reads as false.
		return "true".equals(record.getProperty(LoginAccountStore.KEY_AUTO_LOGIN));
	}

	public boolean isSavePassword() {
		return "true".equals(record.getProperty(LoginAccountStore.KEY_SAVE_PASSWORD));
	}
}
