package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class NdFeeInfoConsumer implements Parcelable {
	/**
	 * 购买频率，不限制
	 */
	public static final int BuyLimitPerUser_Infinity = -1;
	/**
	 * 库存, 不限制
	 */
	public static final int StockCount_Infinity = -1;
	private int stockCount; // 库存
	private int buyLimitPerUser;// 购买频率
	private String[] limitTimePeriod = new String[0];// 限制时间段

	public int getBuyLimitPerUser() {
		return buyLimitPerUser;
	}

	public String[] getLimitTimePeriod() {
		return limitTimePeriod;
	}
	public int getStockCount() {
		return stockCount;
	}
	
	/**
	 * 设定消耗商品的购买频率
	 */
	public void setBuyLimitPerUser(int buyLimitPerUser) {
		this.buyLimitPerUser = buyLimitPerUser;
	}

	/**
	 * 在固定的时间段内限制用户购买该产品
	 */	
	public void setLimitTimePeriod(String[] limitTimePeriod) {
		this.limitTimePeriod = limitTimePeriod;
	}

	/**
	 * 设定库存
	 */
	public void setStockCount(int stockCount) {
		this.stockCount = stockCount;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(buyLimitPerUser);
		// The length is written ahead of the array so the reader can allocate a String[] of
		// matching size before readStringArray fills it. limitTimePeriod is empty until it is set;
		// set to null, .length throws.
		dest.writeInt(limitTimePeriod.length);
		dest.writeStringArray(limitTimePeriod);
		dest.writeInt(stockCount);
	}
	
	public static final Creator<NdFeeInfoConsumer> CREATOR = 
		new Creator<NdFeeInfoConsumer>() {

		@Override
		public NdFeeInfoConsumer createFromParcel(Parcel source) {
			return readFromParcel(source);
		}
		@Override
		public NdFeeInfoConsumer[] newArray(int size) {
			return createTypedArray(size);
		}
		public NdFeeInfoConsumer readFromParcel(Parcel source) {
			NdFeeInfoConsumer consumer = new NdFeeInfoConsumer();
			consumer.buyLimitPerUser = source.readInt();
			// The length must be read before the array and in this position, between
			// buyLimitPerUser and stockCount, matching writeToParcel.
			int length = source.readInt();
			consumer.limitTimePeriod = new String[length];
			source.readStringArray(consumer.limitTimePeriod);
			consumer.stockCount = source.readInt();
			return consumer;
		}
		public NdFeeInfoConsumer[] createTypedArray(int size) {
			return null;
		}
		
	};
}
