package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分页查询请求：结果带回请求的分页、记录总数与当前页记录
 */
public abstract class PageRequest<E, P extends NdPageList<E>> extends BaseRequest<P> {

	private NdPagination pagination;

	private String listKey;

	/** 空的分页结果；结果类型为 NdPageList 的子类时由子类覆盖 */
	@SuppressWarnings("unchecked")
	protected P newPage() {
		// This unchecked cast holds only when P is NdPageList itself; subclasses with another P
		// must override.
		return (P) new NdPageList<E>();
	}

	protected static NdPagination page(int pageIndex, int pageSize) {
		NdPagination pagination = new NdPagination();
		pagination.setPageIndex(pageIndex);
		pagination.setPageSize(pageSize);
		return pagination;
	}

	/** 当前页的一条记录 */
	protected abstract E parseItem(JSONObject item);

	/**
	 * As PayRecordListRequest: PageNo and PageSize go out as given (none when pagination is null),
	 * and every result, failures too, carries the request's pagination. The reply holds the
	 * records in the array named listKey.
	 */
	protected int sendPage(int act, String selector, String listKey, NdPagination pagination,
			ParamMap<String, String> params, Context context, NdCallbackListener<P> listener) {
		// Kept on the instance because parse and notifyResult read them later; a second sendPage
		// on the same instance replaces them.
		this.listKey = listKey;
		this.pagination = pagination;
		if (pagination != null) {
			params.add("PageNo", String.valueOf(pagination.getPageIndex()));
			params.add("PageSize", String.valueOf(pagination.getPageSize()));
		}
		return send(act, selector, 0, params, context, listener);
	}

	/**
	 * The reply's TotalCount and its records (an empty list when the array is missing).
	 */
	@Override
	protected P parse(ServerResponse response) {
		P page = emptyPage();
		String totalCount = response.getString("TotalCount");
		// A missing TotalCount reads as 0; non-numeric text throws NumberFormatException.
		page.setTotalCount(totalCount == null ? 0 : Integer.parseInt(totalCount));
		List<E> items = new ArrayList<E>();
		JSONArray array = response.getArray(listKey);
		for (int i = 0; array != null && i < array.length(); i++) {
			// optJSONObject gives null for an element that is not an object, so parseItem must
			// accept null.
			items.add(parseItem(array.optJSONObject(i)));
		}
		page.setList(items);
		return page;
	}

	@Override
	protected void notifyResult(ServerResponse response, int code, P data) {
		// Failures arrive with null data; an empty page carrying the request's pagination is
		// passed instead, so listeners never see null.
		super.notifyResult(response, code, data == null ? emptyPage() : data);
	}

	private P emptyPage() {
		P page = newPage();
		page.setPagination(pagination);
		return page;
	}
}
