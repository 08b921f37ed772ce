/*
 * Holds an order number and status read from the "OrderNo" and "Status" keys of a JSON object; a
 * missing key gives "" or 0.
 */
package com.nd.commplatform.entry;

import org.json.JSONObject;

public class OrderStatusInfo {
	private String orderNo;
	private int status;
	
	
	public OrderStatusInfo(JSONObject json)
	{
		orderNo = json.optString("OrderNo", "");
		status = json.optInt("Status", 0);
	}
	
	public String getOrderNo() {
		return orderNo;
	}
	public int getStatus() {
		return status;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
}
