package com.nd.commplatform.support;

/**
 * 反馈类型
 */
public class FeedbackType {

	/** 类型ID */
	private String typeId;

	/** 类型名称 */
	private String typeName;

	/** 所属 */
	private int belong;

	public FeedbackType() {

	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * belong is stored as given, with no range check.
	 */
	public void setBelong(int belong) {
		this.belong = belong;
	}
}
