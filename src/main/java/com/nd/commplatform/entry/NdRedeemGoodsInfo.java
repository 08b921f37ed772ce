package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class save the parameters for redeem goods<br/>
 * Set the goodsId and goodsCount before redeeming goods.
 *
 */
public class NdRedeemGoodsInfo implements Parcelable{

	private String userId;

	private String code;

	private String goodsId;

	private int goodsCount;
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 获得兑换商品的ID
	 *
	 * @return 商品的ID
	 */
	public String getGoodsId() {
		return goodsId;
	}

	/**
	 * 获得兑换商品的数量
	 *
	 * @return 商品数量
	 */
	public int getGoodsCount() {
		return goodsCount;
	}

	/**
	 * 获得兑换码
	 * @return 兑换码
	 */
	public String getCode() {
		return code;
	}

	/**
	 * 获得用户ID
	 * @return 用户ID
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * 设置商品的ID
	 *
	 * @param goodsId 商品的ID
	 *
	 */
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	/**
	 * 设置商品的数量
	 *
	 * @param 商品的数量
	 *
	 */
	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

	/**
	 * 设置兑换码
	 *
	 * @param code 兑换码
	 *
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * 设置用户ID
	 *
	 * @param userId 用户ID
	 *
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only goodsId and goodsCount are written, so userId and code are null after a parcel
		// round trip.
		dest.writeString(getGoodsId());
		dest.writeInt(getGoodsCount());
	}

	public static final Parcelable.Creator<NdRedeemGoodsInfo> CREATOR = new Parcelable.Creator<NdRedeemGoodsInfo>() {

		public NdRedeemGoodsInfo createFromParcel(Parcel source) {
			return readFromParcel(source);
		}

		public NdRedeemGoodsInfo[] newArray(int size) {
			return createArray(size);
		}

		// The read order, goodsId then goodsCount, must match writeToParcel.
		public NdRedeemGoodsInfo readFromParcel(Parcel in) {
			NdRedeemGoodsInfo goodsInfo = new NdRedeemGoodsInfo();
			goodsInfo.setGoodsId(in.readString());
			goodsInfo.setGoodsCount(in.readInt());
			
			return goodsInfo;
		}

		public NdRedeemGoodsInfo[] createArray(int size) {
			// This returns null rather than an array of the given size.
			return null;
		}
	};

}
