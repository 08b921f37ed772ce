/*
 * Reports the outcome of a payment: a success flag, an order serial, a goods id and name, a count
 * of goods and a description. The fields are public and also have getters and setters, so callers
 * may fill an instance either way. writeToParcel and CREATOR agree on one field order, with the
 * success flag sent first as an int and payDescription last. A new instance starts with a false
 * flag, null strings and a zero count until something sets them.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  付款结果
 * 
 */
public class NdPayResultInfo implements Parcelable {

	/**
	 * 支付是否成功
	 */
	public boolean isSuccess;
	
	/**
	 * 订单号
	 */
	public String orderSerial;

	/**
	 * 商品ID
	 */
	public String goodsId;

	/**
	 * 商品名称
	 */
	public String goodsName;

	/**
	 * 付款满足商品购买条件的商品的数量
	 */
	public double goodsCount;

	/**
	 * 付款描述
	 */
	public String payDescription;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 获取支付是否成功
	 *
	 * @return 如果返回true表示支付成功，否则支付失败。
	 */
	public boolean isSuccess() {
		// Returns the public field, so a value assigned directly to isSuccess shows here just as
		// one set through setSuccess does.
		return isSuccess;
	}

	/**
	 * 支付是否成功
	 *
	 * @param isSuccess 如果isSuccess是true表示支付成功，否则支付失败。
	 *
	 */
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	/**
	 * 获取订单号
	 *
	 * @return 订单号
	 */
	public String getOrderSerial() {
		return orderSerial;
	}

	/**
	 * 订单号
	 *
	 * @param orderSerial
	 *            订单号
	 *
	 */
	public void setOrderSerial(String orderSerial) {
		this.orderSerial = orderSerial;
	}

	/**
	 * 获取商品ID
	 *
	 * @return 商品ID
	 */
	public String getGoodsId() {
		return goodsId;
	}

	/**
	 * 获取商品名称
	 *
	 * @return 商品名称
	 */
	public String getGoodsName() {
		return goodsName;
	}

	/**
	 * 获取付款满足商品购买条件的商品的数量
	 *
	 * @return 付款满足商品购买条件的商品的数量
	 */
	public double getGoodsCount() {
		return goodsCount;
	}

	/**
	 * 商品ID
	 * 
	 * @param 商品ID
	 *            商品ID
	 * 
	 */
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	/**
	 * 商品名称
	 * 
	 * @param 商品名称
	 *            商品名称
	 * 
	 */
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	/**
	 * 付款满足商品购买条件的商品的数量
	 * 
	 * @param 付款满足商品购买条件的商品的数量
	 *            付款满足商品购买条件的商品的数量
	 * 
	 */
	public void setGoodsCount(double goodsCount) {
		this.goodsCount = goodsCount;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The flag travels as the int 1 or 0 rather than as a boolean.
		dest.writeInt(isSuccess ? 1 : 0);
		dest.writeString(orderSerial);
		dest.writeString(goodsId);
		dest.writeString(goodsName);
		// goodsCount is a double, so it goes through writeDouble and must be read back with
		// readDouble at the same position.
		dest.writeDouble(goodsCount);
		dest.writeString(payDescription);
	}

	public static final Parcelable.Creator<NdPayResultInfo> CREATOR = new Parcelable.Creator<NdPayResultInfo>() {

		public NdPayResultInfo createFromParcel(Parcel source) {
			return readFromParcel(source);
		}

		public NdPayResultInfo[] newArray(int size) {
			return createArray(size);
		}

		public NdPayResultInfo readFromParcel(Parcel in) {
			NdPayResultInfo info = new NdPayResultInfo();
			// Any non-zero int decodes as true, not just 1.
			info.isSuccess = (in.readInt() != 0);
			info.orderSerial = in.readString();
			info.goodsId = in.readString();
			info.goodsName = in.readString();
			info.goodsCount = in.readDouble();
			// Read last because writeToParcel writes it last; moving either call on its own would
			// put the description into the wrong slot.
			info.payDescription = in.readString();
			return info;
		}

		public NdPayResultInfo[] createArray(int size) {
			return null;
		}
	};

	/**
	 * 获取付款描述
	 * @return payDescription
	 */
	public String getPayDescription() {
		return payDescription;
	}

	/**
	 * 设置付款描述
	 * @param payDescription
	 */
	public void setPayDescription(String payDescription) {
		this.payDescription = payDescription;
	}

}
