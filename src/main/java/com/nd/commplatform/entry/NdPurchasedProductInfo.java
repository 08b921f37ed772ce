/*
 * Describes one product the user has bought: an id, a name, a fee type and optional auth info.
 * Like the use-result class, it masks the fee type when it is set. It writes the fields to a
 * parcel in the order id, name, fee type, then the nested NdProductAuthInfo, and CREATOR reads
 * them back in that order straight into the fields.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No constructor is declared, so instances start with null strings, a fee type of 0 and no auth
 * info until the setters run.
 */
public class NdPurchasedProductInfo implements Parcelable {
	
	private String productId;
	private String productName;
	private NdProductAuthInfo productAuthInfo;
	/**feeType的值为1、2、4这几个标志位的组合，0表示未设置<br/>
	 */
	private int feeType = 0;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * 获取已购买产品Id
	 * @return Id
	 */
	public String getProductId() {
		return productId;
	}

	/**
	 * 获取已购买产品名称
	 * @return 名称
	 */
	public String getProductName() {
		return productName;
	}
	
	/**
	 * 获取计费类型
	 * @return feeType
	 */
	public int getFeeType() {
		return feeType;
	}

	/**
	 * 获取该产品的一些权限相关信息
	 * @return
	 */
	public NdProductAuthInfo getProductAuthInfo() {
		return productAuthInfo;
	}

	/** 
	 * 设置产品Id
	 * 
	 */
	public void setProductId(String id) {
		this.productId = id;
	}
	
	/** 
	 * 设置产品名称
	 * 
	 */
	public void setProductName(String name) {
		this.productName = name;
	}
	
	/** 
	 * 设置计费类型，只保留1、2、4这几个标志位
	 * 
	 */
	public void setFeeType(int feeType) {
		// Starts at 0 and adds back only the three NdFeeInfo flags present in the input, so
		// unknown bits never reach the field. If none are present, the stored value is 0, which
		// the field comment calls unset.
		int newFeeType = 0;
		if ((feeType & NdFeeInfo.FEE_TYPE_NON_CONSUMABLE) != 0) {
			newFeeType |= NdFeeInfo.FEE_TYPE_NON_CONSUMABLE;
		}
		if ((feeType & NdFeeInfo.FEE_TYPE_SUBSCRIBE) != 0) {
			newFeeType |= NdFeeInfo.FEE_TYPE_SUBSCRIBE;
		}
		if ((feeType & NdFeeInfo.FEE_TYPE_CONSUMABLE) != 0) {
			newFeeType |= NdFeeInfo.FEE_TYPE_CONSUMABLE;
		} 
		this.feeType = newFeeType;
	}
	
	/** 
	 * 设置产品权限信息
	 * 
	 */
	public void setProductAuthInfo(NdProductAuthInfo authInfo) {
		this.productAuthInfo = authInfo;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productId);
		dest.writeString(productName);
		dest.writeInt(feeType);
		dest.writeParcelable(productAuthInfo, 0);
	}
	
	public static final Parcelable.Creator<NdPurchasedProductInfo> CREATOR = new Parcelable.Creator<NdPurchasedProductInfo>() {
		
		public NdPurchasedProductInfo createFromParcel(Parcel source) {
			return readFromParcel(source);
		}
		
		public NdPurchasedProductInfo[] newArray(int size) {
			return createArray(size);
		}
	
		public NdPurchasedProductInfo readFromParcel(Parcel in) {
			NdPurchasedProductInfo result = new NdPurchasedProductInfo();
			
			result.productId = in.readString();
			result.productName = in.readString();
			// Taken from the parcel without passing through setFeeType.
			result.feeType = in.readInt();
			// Reads with the NdProductAuthInfo class loader so the nested CREATOR resolves; a null
			// written by writeParcelable comes back as null.
			result.productAuthInfo = in.readParcelable(NdProductAuthInfo.class.getClassLoader());
			
			return result;
		}
		
		public NdPurchasedProductInfo[] createArray(int size) {
			return null;
		}
	};
	
}
