/*
 * Holds one purchase request (serial, product id and name, current and original price, quantity,
 * description) and carries it through an Android Parcel so it can be passed between components.
 * writeToParcel and the CREATOR's readFromParcel must visit the seven fields in the same order,
 * because a Parcel stores values by position, not by name.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

//商品购买信息(包括商品名,商品价格,购买数量,购买描述等信息)
public class NdBuyInfo implements Parcelable {
	private String serial;
	private String productId; 
    private String productName;
    private double productPrice;          
    private double productOrginalPrice;
    private int count;               //购买数量
    private String payDescription;   //购买描述
	
    public int getCount() {
		return count;
	}
	public String getPayDescription() {
		return payDescription;
	}
	public String getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public double getProductOrginalPrice() {
		return productOrginalPrice;
	}
	public double getProductPrice() {
		return productPrice;
	}
	public String getSerial() {
		return serial;
	}
	// 合法性判定
	public boolean isValid() {
		return true;
	}
	public void setCount(int count) {
		this.count = count;
	}

	public void setPayDescription(String payDescription) {
		this.payDescription = payDescription;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductOrginalPrice(double productOrginalPrice) {
		this.productOrginalPrice = productOrginalPrice;
	}
	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}
	public void setSerial(String serialNumber) {
		this.serial = serialNumber;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is serial, product id, product name, price, original price, count,
		// description. readFromParcel reads in exactly this order, so adding or moving a field
		// means changing both methods together, or every later value is read from the wrong
		// offset.
		dest.writeString(getSerial());
		dest.writeString(getProductId());
		dest.writeString(getProductName());
		dest.writeDouble(getProductPrice());
		dest.writeDouble(getProductOrginalPrice());
		dest.writeInt(getCount());
		dest.writeString(getPayDescription());
	}
	public static final Creator<NdBuyInfo> CREATOR = 
		new Creator<NdBuyInfo>() {

		@Override
		public NdBuyInfo createFromParcel(Parcel source) {
			// Delegates to readFromParcel, which builds a fresh object through the public setters.
			return readFromParcel(source);
		}
		@Override
		public NdBuyInfo[] newArray(int size) {
			return createTypedArray(size);
		}
		public NdBuyInfo readFromParcel(Parcel source) {
			NdBuyInfo buyInfo = new NdBuyInfo();
			// Parcel.readString gives back null where null was written, so unset string fields
			// stay null after a round trip.
			buyInfo.setSerial(source.readString());
			buyInfo.setProductId(source.readString());
			buyInfo.setProductName(source.readString());
			buyInfo.setProductPrice(source.readDouble());
			buyInfo.setProductOrginalPrice(source.readDouble());
			buyInfo.setCount(source.readInt());
			buyInfo.setPayDescription(source.readString());
			return buyInfo;
		}
		public NdBuyInfo[] createTypedArray(int size) {
			return null;
		}
		
	};
}
