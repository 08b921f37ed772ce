package com.nd.commplatform.entry;

/**
 * 高级搜索条件
 */
public class NdAdvanceSearch {

	/** 起始年龄，-1为不限 */
	private int ageBegin = -1;

	/** 结束年龄，-1为不限 */
	private int ageEnd = -1;

	/** 性别 */
	private NdSex sex;

	/** 省份 */
	private String province;

	/** 城市 */
	private String city;

	public NdAdvanceSearch() {

	}

	/**
	 * Both bounds start at -1, so a new search sets no age limit.
	 */
	public int getAgeBegin() {
		return ageBegin;
	}

	public int getAgeEnd() {
		return ageEnd;
	}

	public NdSex getSex() {
		return sex;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}
}
