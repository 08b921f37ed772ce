/*
 * Holds the outcome of a virtual purchase: whether buying is allowed, an error code and
 * description, and an order serial. It can be passed as a Parcelable, with its fields in a fixed
 * order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class NdVirtualPayResult implements Parcelable {

	private boolean canBuy;
	private String errDesc;
	/**
	 * A new instance starts at 0, and unparcelling overwrites it with the written value.
	 */
	private int errorCode = 0;
	private String orderSerial;

	public static final Parcelable.Creator<NdVirtualPayResult> CREATOR = new Parcelable.Creator<NdVirtualPayResult>() {
		@Override
		public NdVirtualPayResult createFromParcel(Parcel source) {
			NdVirtualPayResult info = new NdVirtualPayResult();
			// canBuy travels as an int: writeToParcel sends 1 or 0, and any nonzero value reads
			// back as true.
			info.canBuy = source.readInt() != 0;
			info.errDesc = source.readString();
			info.errorCode = source.readInt();
			info.orderSerial = source.readString();
			return info;
		}

		public NdVirtualPayResult[] newArray(int size) {
			return null;
		}
	};

	public NdVirtualPayResult() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getErrDesc() {
		return errDesc;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getOrderSerial() {
		return orderSerial;
	}

	public boolean isCanBuy() {
		return canBuy;
	}

	public void setCanBuy(boolean canBuy) {
		this.canBuy = canBuy;
	}

	public void setErrDesc(String errDesc) {
		this.errDesc = errDesc;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setOrderSerial(String orderSerial) {
		this.orderSerial = orderSerial;
	}

	@Override
	public void writeToParcel(Parcel out, int flag) {
		out.writeInt(canBuy ? 1 : 0);
		out.writeString(errDesc);
		out.writeInt(errorCode);
		out.writeString(orderSerial);
	}
}
