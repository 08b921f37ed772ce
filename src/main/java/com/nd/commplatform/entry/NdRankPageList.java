package com.nd.commplatform.entry;

/**
 * 排行榜分页查询结果
 */
public class NdRankPageList<T> extends NdPageList<T> {

}
