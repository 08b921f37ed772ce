package com.nd.commplatform.support;

import com.nd.commplatform.NdCommplatform;

/**
 * 应用图标的加载（IconType 2，同 NdCommplatform.DEFAULT_ICON_TYPE_APP）
 */
public class AppIconLoader extends IconLoader {

	private static AppIconLoader instance;

	private AppIconLoader() {
		super(NdCommplatform.DEFAULT_ICON_TYPE_APP);
	}

	/**
	 * Created on first use. Synchronized so two threads cannot build separate loaders.
	 */
	public static synchronized AppIconLoader getInstance() {
		if (instance == null) {
			instance = new AppIconLoader();
		}
		return instance;
	}
}
