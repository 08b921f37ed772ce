package com.nd.commplatform.entry;

import java.util.List;

/**
 * 分页查询结果
 */
public class NdPageList<T> {

	/** 分页信息 */
	private NdPagination pagination;

	/** 记录总数 */
	private int totalCount;

	/** 当前页记录 */
	private List<T> list;

	public NdPageList() {

	}

	public void setPagination(NdPagination pagination) {
		this.pagination = pagination;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	/**
	 * Holds only the current page. totalCount counts every page, so list.size() can be smaller.
	 * Null until set.
	 */
	public List<T> getList() {
		return list;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
