package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 产品信息类
 * 
 * @see NdFeeInfo
 * 
 */
public class NdProductInfo extends NdBaseProductInfo{

	/**
	 * 官方商品名称，例“季度VIP”
	 */
	private String productName;
	private String cateId;
	private double orignPrice;
	private double salePrice;

	/**
	 * salePrice = { 0 : 免费； > 0 : 收费商品；}
	 */

	private String checkSum;

	private String unit;

	private NdFeeInfo feeInfo;
	

	@Override
	public int describeContents() {

		return 0;
	}

	/**
	 * 官方商品名称
	 * 
	 * @return 官方商品名称
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * 商品类别Id
	 * 
	 * @return 商品类别Id
	 */
	public String getCateId() {
		return cateId;
	}

	/**
	 * 商品原价 (元)
	 * 
	 * @return 商品原价 (元)
	 */
	public double getOrignPrice() {
		return orignPrice;
	}

	/**
	 * 销售价格 (元)
	 * 
	 * @return 销售价格 (元)
	 */
	public double getSalePrice() {
		return salePrice;
	}

	/**
	 * 商品描述摘要校验(CheckSum)
	 * 
	 * @return 商品描述摘要校验(CheckSum)
	 */
	public String getCheckSum() {
		return checkSum;
	}

	/**
	 * 商品单位(单/份/个...),用来代表一块商品在获取后的商品的单位
	 * 
	 * @return 商品单位(单/份/个...)
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * 官方商品名称
	 * 
	 * @param 官方商品名称
	 *            productName
	 * 
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * 商品类别Id
	 * 
	 * @param 商品类别Id
	 *            cateId
	 * 
	 */
	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	/**
	 * 商品原价 (元)
	 * 
	 * @param 商品原价
	 *            orignPrice
	 * 
	 */
	public void setOrignPrice(double orignPrice) {
		this.orignPrice = orignPrice;
	}

	/**
	 * 销售价格 (元)
	 * 
	 * @param 销售价格
	 *            salePrice
	 * 
	 */
	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}

	/**
	 * 商品描述摘要校验(CheckSum)
	 * 
	 * @param 商品描述摘要校验(CheckSum)
	 *            checkSum
	 * 
	 */
	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}

	/**
	 * 商品单位(单/份/个...),用来代表一块商品在获取后的商品的单位
	 * 
	 * @param 商品单位(单/份/个...)
	 *            unit
	 * 
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The inherited productId and desc are written first through the base class accessors, so
		// readFromParcel must restore them first, in the same order.
		dest.writeString(getProductId());
		dest.writeString(getDesc());
		dest.writeString(productName);
		dest.writeString(cateId);
		dest.writeDouble(orignPrice);
		dest.writeDouble(salePrice);
		dest.writeString(checkSum);
		dest.writeString(unit);
		// feeInfo is written with its class name, so a null value is allowed and reads back as
		// null.
		dest.writeParcelable(feeInfo, 0);
	}

	public static final Parcelable.Creator<NdProductInfo> CREATOR = new Parcelable.Creator<NdProductInfo>() {

		public NdProductInfo createFromParcel(Parcel source) {
			return readFromParcel(source);
		}

		public NdProductInfo[] newArray(int size) {
			return createArray(size);
		}

		public NdProductInfo readFromParcel(Parcel in) {
			NdProductInfo product = new NdProductInfo();
			product.setProductId(in.readString());
			product.setDesc(in.readString());
			product.productName = in.readString();
			product.cateId = in.readString();
			product.orignPrice = in.readDouble();
			product.salePrice = in.readDouble();
			product.checkSum = in.readString();
			product.unit = in.readString();
			// The nested parcelable is taken to be an NdFeeInfo, and the class loader is the one
			// that can find it.
			product.feeInfo = in.readParcelable(NdFeeInfo.class.getClassLoader());
			return product;
		}

		public NdProductInfo[] createArray(int size) {
			// This returns null rather than an array of the given size.
			return null;
		}
	};

	/**
	 * 获取商品计费信息
	 * 
	 * @return 商品计费信息
	 */
	public NdFeeInfo getFeeInfo() {
		return feeInfo;
	}

	/**
	 * 设置商品计费信息
	 * 
	 * @param feeInfo 商品计费信息
	 */
	public void setFeeInfo(NdFeeInfo feeInfo) {
		this.feeInfo = feeInfo;
	}
	
}
