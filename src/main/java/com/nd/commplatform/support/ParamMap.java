package com.nd.commplatform.support;

import java.util.HashMap;

/**
 * 请求参数表
 */
public class ParamMap<K, V> extends HashMap<K, V> {

	private static final long serialVersionUID = 1L;

	/**
	 * Same as put: a repeated key keeps the last value.
	 */
	public void add(K key, V value) {
		put(key, value);
	}
}
