package com.nd.commplatform.support;

/**
 * 服务查询结果
 */
public class ServiceResult {
}
