package com.nd.commplatform.support;

/**
 * 第三方平台图标的加载（IconType 4）
 */
public class ThirdPlatformIconLoader extends IconLoader {

	private static ThirdPlatformIconLoader instance;

	private ThirdPlatformIconLoader() {
		super(4);
	}

	/**
	 * Created on first use. The method is synchronized so concurrent callers share one loader.
	 */
	public static synchronized ThirdPlatformIconLoader getInstance() {
		if (instance == null) {
			instance = new ThirdPlatformIconLoader();
		}
		return instance;
	}
}
