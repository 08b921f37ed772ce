package com.nd.commplatform.support;

import java.util.List;

/**
 * 当前用户缓存数据刷新的通知
 */
public interface UpdateListener {

	/**
	 * Called from UpdateManager.refresh, outside its lock, on the refreshing thread.
	 */
	void update(UpdateManager source, List<CacheEntry> entries);
}
