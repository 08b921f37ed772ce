package com.nd.commplatform.support;

import com.nd.commplatform.NdCommplatform;

/**
 * 用户头像的加载（IconType 1，同 NdCommplatform.DEFAULT_ICON_TYPE_HEAD）
 */
public class PortraitLoader extends IconLoader {

	private static PortraitLoader instance;

	private PortraitLoader() {
		super(NdCommplatform.DEFAULT_ICON_TYPE_HEAD);
	}

	/**
	 * Synchronized so concurrent first calls still create a single instance.
	 */
	public static synchronized PortraitLoader getInstance() {
		if (instance == null) {
			instance = new PortraitLoader();
		}
		return instance;
	}
}
