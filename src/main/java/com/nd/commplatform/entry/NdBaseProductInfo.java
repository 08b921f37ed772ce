/*
 * Pairs a product id with a payment description and carries the two strings through a Parcel,
 * written and read in the order id then description.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class NdBaseProductInfo implements Parcelable {
	private String productId;
	private String payDesc;
	
	public static final Parcelable.Creator<NdBaseProductInfo> CREATOR = new Parcelable.Creator<NdBaseProductInfo>() {

		public NdBaseProductInfo[] createArray(int size) {  
			return new NdBaseProductInfo[size];
		}

		public NdBaseProductInfo readFromParcel(Parcel parcel) {
			NdBaseProductInfo info = new NdBaseProductInfo();
			info.setProductId(parcel.readString());
			info.setDesc(parcel.readString());
			return info;
		}

		@Override
		public NdBaseProductInfo createFromParcel(Parcel parcel) {
			return readFromParcel(parcel);
		}

		@Override
		public NdBaseProductInfo[] newArray(int size) {
			return createArray(size);
		}
	};

	public int describeContents() {
		return 0;
	}

	public String getDesc() {
		return this.payDesc;
	}

	public String getProductId() {
		return this.productId;
	}

	/**
	 * setDesc and getDesc store and read the payDesc field; there is no field named desc.
	 */
	public void setDesc(String desc) {
		this.payDesc = desc;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.productId);
		dest.writeString(this.payDesc);
	}
}
