package com.nd.commplatform.support;

/**
 * 调试地址来源：未检查、本地 debugUrl.xml、默认地址
 */
public enum DebugUrlSource {
	/**
	 * Unchecked holds until DebugConfigLoader.load runs; reset sets it back.
	 */
	Unchecked, Internal, External
}
