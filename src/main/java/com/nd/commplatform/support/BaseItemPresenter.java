package com.nd.commplatform.support;

/**
 * 列表行展示者的基类
 */
public class BaseItemPresenter {
}
