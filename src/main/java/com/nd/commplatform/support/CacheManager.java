package com.nd.commplatform.support;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 当前用户的缓存数据，按 uin 存放；登出时由 UpdateManager 清空
 */
public class CacheManager {

	private static CacheManager instance;

	/**
	 * LinkedHashMap keeps insertion order, and getEntries returns the entries in that order.
	 */
	private final Map<String, CacheEntry> entries = new LinkedHashMap<String, CacheEntry>();

	private CacheManager() {
	}

	public static synchronized CacheManager getInstance() {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	public synchronized boolean hasEntries() {
		return !entries.isEmpty();
	}

	public synchronized List<CacheEntry> getEntries() {
		// Returns a copy, so callers can iterate while entries are added or cleared.
		return new ArrayList<CacheEntry>(entries.values());
	}

	public synchronized boolean hasEntry(String uin) {
		return entries.containsKey(uin);
	}

	public synchronized CacheEntry getEntry(String uin) {
		return entries.get(uin);
	}

	public synchronized int size() {
		return entries.size();
	}

	public synchronized void addEntry(String uin) {
		// Adding a uin that is present replaces its entry with a fresh one but keeps its original
		// position.
		entries.put(uin, new CacheEntry());
	}

	synchronized void clear() {
		entries.clear();
	}
}
