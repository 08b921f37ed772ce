/*
 * Describes how a product is charged: the virtual currency, whether use is tied to the buying
 * device, optional consumable and subscription details, and a bit set of fee types. setFeeType
 * keeps only the known flag bits. The parcel round trip restores every field exactly as it was
 * written.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品计费信息类
 */
public class NdFeeInfo implements Parcelable {

	/**
	 * 无限制
	 */
	public static final int FEE_TYPE_NONE = 0; 

	/**
	 * 非消耗性商品
	 */
	public static final int FEE_TYPE_NON_CONSUMABLE = 1; 

	/**
	 * 包月商品
	 */
	public static final int FEE_TYPE_SUBSCRIBE = 2; 

	/**
	 * 消耗性商品
	 */
	public static final int FEE_TYPE_CONSUMABLE = 4; 

	/**
	 * Stays BEAN91 until setVirtualCurrencyType is called.
	 */
	private NdVirtualCurrency.NdVirtualCurrencyType virtualCurrencyType = NdVirtualCurrency.NdVirtualCurrencyType.BEAN91;// 货币类型
	private boolean limited = false;
	private NdFeeInfoConsumer feeInfoConsumer;
	private NdFeeInfoSubscribe feeInfoSubscribe;
	/**
	 * Bit set of FEE_TYPE_* values, where 0 means FEE_TYPE_NONE.
	 */
	private int feeType = 0;

	public NdVirtualCurrency.NdVirtualCurrencyType getCurrencyType() {
		return virtualCurrencyType;
	}

	public NdFeeInfoConsumer getFeeInfoConsumer() {
		return feeInfoConsumer;
	}

	public NdFeeInfoSubscribe getFeeInfoSubscribe() {
		return feeInfoSubscribe;
	}

	public int getFeeType() {
		return feeType;
	}

	/**
	 * 得到商品计费版本支持
	 */
	public boolean isUsableOnlyOnPurchasedDevice() {
		return limited;
	}

	public void setFeeInfoConsumer(NdFeeInfoConsumer feeInfoConsumer) {
		this.feeInfoConsumer = feeInfoConsumer;
	}

	public void setFeeInfoSubscribe(NdFeeInfoSubscribe feeInfoSubscribe) {
		this.feeInfoSubscribe = feeInfoSubscribe;
	}


	public void setFeeType(int feeType) {
		// Copies only bits 1, 2 and 4 from the argument and drops the rest. For example, 7 stays
		// 7, 8 becomes 0, and 13 (8+4+1) becomes 5.
		int newFeeType = 0;
		if ((feeType & FEE_TYPE_NON_CONSUMABLE) != 0)
			newFeeType |= FEE_TYPE_NON_CONSUMABLE;
		if ((feeType & FEE_TYPE_SUBSCRIBE) != 0)
			newFeeType |= FEE_TYPE_SUBSCRIBE;
		if ((feeType & FEE_TYPE_CONSUMABLE) != 0)
			newFeeType |= FEE_TYPE_CONSUMABLE;
		this.feeType = newFeeType;
	}

	/**
	 * 购买计费版本支持
	 */
	public void setUsableOnlyOnPurchasedDevice(boolean limited) {
		this.limited = limited;
	}

	/**
	 * 设置货币类型
	 */
	public void setVirtualCurrencyType(NdVirtualCurrency.NdVirtualCurrencyType type) {
		this.virtualCurrencyType = type;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The enum goes through Java serialization. The nested objects are written with
		// writeParcelable, which records their class names so readParcelable can find their
		// CREATORs. The reader must follow this order: currency, flag, consumer, subscribe, fee
		// type.
		dest.writeSerializable(virtualCurrencyType);
		// The boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
		dest.writeInt(limited?1:0);
		dest.writeParcelable(feeInfoConsumer, 0);
		dest.writeParcelable(feeInfoSubscribe, 0);
		dest.writeInt(feeType);
	}
	
	public static final Creator<NdFeeInfo> CREATOR = 
		new Creator<NdFeeInfo>() {

		@Override
		public NdFeeInfo createFromParcel(Parcel source) {
			return readFromParcel(source);
		}
		@Override
		public NdFeeInfo[] newArray(int size) {
			return createTypedArray(size);
		}
		public NdFeeInfo readFromParcel(Parcel source) {
			NdFeeInfo feeInfo = new NdFeeInfo();
			// Fields are set directly, so feeType bypasses setFeeType and is not masked again.
			feeInfo.virtualCurrencyType = (NdVirtualCurrency.NdVirtualCurrencyType)source.readSerializable();
			feeInfo.limited = source.readInt() != 0;
			feeInfo.feeInfoConsumer = source.readParcelable(NdFeeInfoConsumer.class.getClassLoader());
			feeInfo.feeInfoSubscribe = source.readParcelable(NdFeeInfoSubscribe.class.getClassLoader());
			feeInfo.feeType = source.readInt();
			return feeInfo;
		}
		public NdFeeInfo[] createTypedArray(int size) {
			return null;
		}
		
	};




}
