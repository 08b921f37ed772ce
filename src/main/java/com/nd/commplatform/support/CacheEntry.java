package com.nd.commplatform.support;

/**
 * 当前用户缓存数据中的一项（以用户 uin 为键）
 */
public class CacheEntry {
}
