package com.nd.commplatform.internal.support;

/**
 * 列表行读取所绑定数据的方式；item 为当前绑定的数据
 */
public abstract class ItemAccessor<T> {

	/**
	 * Replaced on every bind. The abstract getters read whichever item was bound last.
	 */
	protected T item;

	public abstract String getCheckSum();

	public abstract void setCheckSum(String checkSum);

	public abstract String getDisplayName();

	public abstract String getUin();

	public abstract CharSequence getDescription();
}
