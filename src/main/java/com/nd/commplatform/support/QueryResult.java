package com.nd.commplatform.support;

/**
 * 按订单号查询的支付结果。状态 3、11、21 表示已支付
 */
public class QueryResult {

	/** 支付状态 */
	private int status;

	private String goodsId;

	private String goodsName;

	/**
	 * Held as a double. Round it before using it as a whole quantity.
	 */
	private double goodsCount;

	private String payDescription;

	/** 同 getStatus */
	public int getValue() {
		return status;
	}

	public int getStatus() {
		return status;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public double getGoodsCount() {
		return goodsCount;
	}

	public String getPayDescription() {
		return payDescription;
	}

	/**
	 * Keeps the code as received. Any check against the paid states 3, 11 and 21 is left to the
	 * reader.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsCount(double goodsCount) {
		this.goodsCount = goodsCount;
	}

	public void setPayDescription(String payDescription) {
		this.payDescription = payDescription;
	}
}
