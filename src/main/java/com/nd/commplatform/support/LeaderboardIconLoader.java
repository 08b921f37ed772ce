package com.nd.commplatform.support;

/**
 * 排行榜图标的加载（IconType 5）
 */
public class LeaderboardIconLoader extends IconLoader {

	private static LeaderboardIconLoader instance;

	private LeaderboardIconLoader() {
		// Icon type 5 asks IconRequest for leaderboard icons.
		super(5);
	}

	/**
	 * This is synchronized, so concurrent first calls create one loader.
	 */
	public static synchronized LeaderboardIconLoader getInstance() {
		if (instance == null) {
			instance = new LeaderboardIconLoader();
		}
		return instance;
	}
}
