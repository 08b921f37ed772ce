/*
 * Reports whether the user owns a product: an id, an ownership flag, a fee type, optional auth
 * info, and an error code with a description. The setters store values as given, except
 * setErrorCode, which folds unknown codes into Error_Other. The parcel form writes the id, the
 * flag, the fee type, the error code and the description, then the nested NdProductAuthInfo last.
 * CREATOR reads in that same order and assigns the fields directly, so codes arriving from a
 * parcel are not folded.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 产品使用权信息
 * 
 * 
 */
public class NdProductOwnershipInfo implements Parcelable {

	public final static int Error_None 					= 0;	// 没有错误。
	public final static int Error_Product_Not_Exist 	= 1;	// 产品不存在。
	public final static int Error_Product_Not_Own_Or_Expired = 2;	// 没有拥有产品或者产品已过期。
	public final static int Error_Other 				= 3;	// 其它错误。
	
	private String	mProductId;
	/**
	 * Starts false, so a fresh instance reports no ownership until setOwnership(true) is called.
	 */
	private boolean mCanUse = false;
	private int		mFeeType = 0;
	private NdProductAuthInfo mAuthInfo = null;
	
	private int	mErrorCode = Error_None;
	private String mErrorDesc = "";
	
	@Override
	public int describeContents() {
		return 0;
	}

	public String getProductId() {
		return mProductId;
	}
	public boolean hasOwnership() {
		return mCanUse;
	}
	public int getFeeType() {
		return mFeeType;
	}

	public NdProductAuthInfo getAuthInfo() {
		return mAuthInfo;
	}
	
	public int getErrorCode() {
		return mErrorCode;
	}
	public String getErrorDesc() {
		return mErrorDesc;
	}
	

	public void setProductId(String productId) {
		this.mProductId = productId;
	}
	public void setOwnership(boolean canUse) {
		this.mCanUse = canUse;
	}
	public void setFeeType(int feeType) {
		this.mFeeType = feeType;
	}
	public void setAuthInfo(NdProductAuthInfo authInfo) {
		this.mAuthInfo = authInfo;
	}
	public void setErrorCode(int errorCode) {
		// 未知的错误码统一视为其它错误
		if (errorCode != Error_None && errorCode != Error_Product_Not_Exist 
				&& errorCode != Error_Product_Not_Own_Or_Expired
				&& errorCode != Error_Other) {
			// For example, 7 or -1 is stored as 3 (Error_Other), while the codes 0 to 3 are kept
			// as they are.
			errorCode = Error_Other;
		}
		this.mErrorCode = errorCode;
	}
	public void setErrorDesc(String errorDesc) {
		this.mErrorDesc = errorDesc;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mProductId);
		dest.writeInt(mCanUse ? 1 : 0);
		dest.writeInt(mFeeType);
		dest.writeInt(mErrorCode);
		dest.writeString(mErrorDesc);
		// mAuthInfo may be null; writeParcelable records the null and readParcelable returns null
		// for it.
		dest.writeParcelable(mAuthInfo, 0);
	}
	
	public static final Parcelable.Creator<NdProductOwnershipInfo> CREATOR = new Parcelable.Creator<NdProductOwnershipInfo>() {

		public NdProductOwnershipInfo createFromParcel(Parcel source) {
			return readFromParcel(source);
		}

		public NdProductOwnershipInfo[] newArray(int size) {
			return createArray(size);
		}

		public NdProductOwnershipInfo readFromParcel(Parcel in) {
			NdProductOwnershipInfo info = new NdProductOwnershipInfo();
			info.mProductId = in.readString();
			info.mCanUse = in.readInt() != 0;
			info.mFeeType = in.readInt();
			info.mErrorCode = in.readInt();
			info.mErrorDesc = in.readString();
			// Uses the NdProductAuthInfo class loader so that the nested object's CREATOR can be
			// found.
			info.mAuthInfo = in.readParcelable(NdProductAuthInfo.class.getClassLoader());
			return info;
		}

		public NdProductOwnershipInfo[] createArray(int size) {
			return null;
		}
	};
}
