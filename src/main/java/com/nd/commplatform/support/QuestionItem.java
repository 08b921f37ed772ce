package com.nd.commplatform.support;

/**
 * 客服联系方式
 */
public class QuestionItem {

	/** 说明 */
	private String note;

	/** 电话 */
	private String phone;

	/** 类型 */
	private int type;

	/** 其他联系方式 */
	private String otherContacts;

	/**
	 * Has only setters. Fields are filled one by one after construction.
	 */
	public QuestionItem() {

	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setOtherContacts(String otherContacts) {
		this.otherContacts = otherContacts;
	}
}
