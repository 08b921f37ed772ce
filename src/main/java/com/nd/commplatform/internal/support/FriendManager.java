package com.nd.commplatform.internal.support;

import android.content.Context;

import com.nd.commplatform.support.CacheManager;
import com.nd.commplatform.support.ChannelManager;

/**
 * 好友关系的本地同步：服务端确认加好友后，把对方记入当前用户的好友缓存
 */
public class FriendManager {

	private static FriendManager instance;

	/**
	 * Synchronized so concurrent first calls still create a single instance.
	 */
	public static synchronized FriendManager getInstance() {
		if (instance == null) {
			instance = new FriendManager();
		}
		return instance;
	}

	/**
	 * The friend cache is CacheManager's (keyed by uin): ChannelManager.hasCacheEntry then picks
	 * the friend's space (202) over the stranger's page (3009). The listeners hear the new list.
	 */
	public void syncFriend(Context ctx, String friendUin) {
		// The cache entry is added before the refresh, so the refresh already sees the new friend.
		CacheManager.getInstance().addEntry(friendUin);
		ChannelManager.getInstance().refreshSessionData(ctx);
	}
}
