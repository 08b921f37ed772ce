package com.nd.commplatform.support;

/**
 * 成就图标的加载（IconType 3）
 */
public class AchievementIconLoader extends IconLoader {

	private static AchievementIconLoader instance;

	private AchievementIconLoader() {
		super(3);
	}

	/**
	 * Created on first use. Synchronized so concurrent first calls share one instance.
	 */
	public static synchronized AchievementIconLoader getInstance() {
		if (instance == null) {
			instance = new AchievementIconLoader();
		}
		return instance;
	}
}
