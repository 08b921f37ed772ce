package com.nd.commplatform.entry;

/**
 * 购买请求结果
 */
public class NdReqPurchaseResultInfo {

	/** 错误码，0为成功 */
	private int errCode;

	/** 是否可以购买 */
	private boolean canBuy;

	/** 订单号 */
	private String orderSerial;

	/** 错误描述 */
	private String errDesc;

	public NdReqPurchaseResultInfo() {

	}

	/**
	 * 0 is success. Otherwise errDesc holds the reason.
	 */
	public int getErrCode() {
		return errCode;
	}

	/**
	 * False until set.
	 */
	public boolean isCanBuy() {
		return canBuy;
	}

	public String getOrderSerial() {
		return orderSerial;
	}

	public String getErrDesc() {
		return errDesc;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public void setCanBuy(boolean canBuy) {
		this.canBuy = canBuy;
	}

	public void setOrderSerial(String orderSerial) {
		this.orderSerial = orderSerial;
	}

	public void setErrDesc(String errDesc) {
		this.errDesc = errDesc;
	}
}
