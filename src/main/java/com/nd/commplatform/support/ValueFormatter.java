package com.nd.commplatform.support;

/**
 * 把值转为文字
 */
public interface ValueFormatter<T> {

	/**
	 * Implemented per value type. The interface sets no rule for null.
	 */
	String format(T value);
}
