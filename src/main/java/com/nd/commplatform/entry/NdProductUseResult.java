/*
 * Carries the result of a product-use check: a success flag, an error description, a fee type and
 * optional auth info. setFeeType filters the fee type down to the three flags defined in
 * NdFeeInfo, while CREATOR copies the parcelled int without filtering. The parcel order is flag,
 * description, fee type, then the nested NdProductAuthInfo, and the reader follows it exactly.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 产品使用结果信息
 * 
 * 
 */
public class NdProductUseResult implements Parcelable {
	/**
	 * Exposed through isSuccess and setSuccess rather than through an accessor of its own name.
	 */
	private boolean canUse;
	private String errDesc;
	private int feeType = 0;
	private NdProductAuthInfo productAuthInfo;
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 获取结果描述，返回null则表示正常使用。 
	 * @return
	 */
	public String getErrDesc() {
		return errDesc;
	}
	
	/**
	 * 获取计费类型
	 * @return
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
	 * 查询指定商品权限是否成功
	 * @return
	 */
	public boolean isSuccess() {
		return canUse;
	}
	
	/** 
	 * 设置错误描述
	 * @param
	 */
	public void setErrDesc(String desc) {
		this.errDesc = desc;
	}
	
	/** 
	 * 设置计费类型，只保留1、2、4这几个标志位
	 * @param
	 */
	public void setFeeType(int feeType) {
		// Builds the result from zero and copies each known flag only if it is set in the input.
		// Any other bits are dropped, and an input with none of these flags stores 0.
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
	 * @param
	 */
	public void setProductAuthInfo(NdProductAuthInfo productAuthInfo) {
		this.productAuthInfo = productAuthInfo;
	}
	
	/** 
	 * 设置使用结果状态
	 * @param
	 */	
	public void setSuccess(boolean success) {
		this.canUse = success;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(canUse ? 1 : 0);
		dest.writeString(errDesc);
		dest.writeInt(feeType);
		// productAuthInfo may be null; writeParcelable and readParcelable carry the null across.
		dest.writeParcelable(productAuthInfo, 0);

	}
	
	public static final Parcelable.Creator<NdProductUseResult> CREATOR = new Parcelable.Creator<NdProductUseResult>() {

		public NdProductUseResult createFromParcel(Parcel source) {
			return readFromParcel(source);
		}

		public NdProductUseResult[] newArray(int size) {
			return createArray(size);
		}

		public NdProductUseResult readFromParcel(Parcel in) {
			NdProductUseResult result = new NdProductUseResult();

			result.canUse = in.readInt() != 0;
			result.errDesc = in.readString();
			// Assigned directly, so the masking in setFeeType does not apply to parcelled values.
			result.feeType = in.readInt();
			result.productAuthInfo = in.readParcelable(NdProductAuthInfo.class.getClassLoader());

			return result;
		}

		public NdProductUseResult[] createArray(int size) {
			return null;
		}
	};
	
}
