/*
 * Holds a paging request, made of a 1-based page number and a page size, and keeps both in range
 * through its setters. The index is raised to PAGE_START_INEDX if it is lower, and the size is
 * forced to a positive multiple of PAGE_SIZE_FACTOR. writeToParcel writes the two ints in a fixed
 * order, and CREATOR reads them back in that same order, assigning the fields directly.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分页信息类
 * 
 */
public class NdPagination implements Parcelable {
		
	/**
	 * 查询结果集合中起始页码。
	 */
	public static final int PAGE_START_INEDX = 1;
	
	/**
	 * 页码与结果记录数的倍数。
	 * pageSize应该是该值的整数倍。
	 */
	public static final int PAGE_SIZE_FACTOR = 5;
	
	/**
	 * 查询结果页码
	 */
	private int pageIndex = PAGE_START_INEDX;
	
	/**
	 * 每页结果数量
	 */
	private int pageSize = PAGE_SIZE_FACTOR;


	/**
	 * 返回要查询的页码。
	 * 
	 * @return 查询的页码
	 * 
	 */
	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * 返回每页显示结果数量。
	 * 
	 * @return 每页显示结果数量
	 * 
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * 设置要查询的页码
	 * 
	 * @param pageIndex
	 *            查询的页码
	 * 
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
		// Any index below 1, such as 0 or -4, becomes 1, so the page number is never below the
		// first page.
		if(this.pageIndex < PAGE_START_INEDX){
			this.pageIndex = PAGE_START_INEDX;
		}
	}

	/**
	 * 设置每页显示结果数量。<br/>
	 * 设置的pageSize应该是{@link #PAGE_SIZE_FACTOR}整数倍。
	 * @param pageSize 每页显示结果数量
	 * 
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
		// Zero or negative sizes fall back to 5 here, before the modulo step, so the rounding
		// below only ever sees a positive value.
		if(this.pageSize <= 0){
			this.pageSize = PAGE_SIZE_FACTOR;
		}
		if(this.pageSize % PAGE_SIZE_FACTOR !=0){
			// Rounds up to the next multiple: 7 gives 7 - 2 = 5, then 5 + 5 = 10, and 12 gives 10,
			// then 15. Exact multiples such as 10 skip this block.
			this.pageSize -= (this.pageSize % PAGE_SIZE_FACTOR); 
			this.pageSize += PAGE_SIZE_FACTOR;
		}
	}

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(pageIndex);
		dest.writeInt(pageSize);
	}

	public static final Parcelable.Creator<NdPagination> CREATOR = new Parcelable.Creator<NdPagination>() {

		public NdPagination createFromParcel(Parcel source) {
			   return readFromParcel(source);
		}

		public NdPagination[] newArray(int size) {
			return createArray(size);
		}

		public NdPagination readFromParcel(Parcel in) {
			NdPagination pagination = new NdPagination();
			// Values go straight into the fields, so a parcelled index or size is not clamped or
			// rounded by the setters.
			pagination.pageIndex = in.readInt();
			pagination.pageSize = in.readInt();
			return pagination;
		}

		public NdPagination[] createArray(int size) {
			return null;
		}
	};
}
