/*
 * Carries one spending record: a serial number, app and product names, a time string, an item
 * count and the amount of beans spent. It only holds these values and moves them across a Parcel.
 * writeToParcel emits them through the getters, and CREATOR rebuilds a new record through the
 * setters, both in the order serial, appName, productName, time, count, pay91Bean. Parcel values
 * carry no field names, so any change to that order must be made on both sides.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消费记录<br/>
 * 该类的对象可以是列表形式。
 *
 */
public class NdPayRecord implements Parcelable {

	private String serial;
	private String appName;
	private String productName;
	/**
	 * Kept as plain text; nothing here parses or checks the date format.
	 */
	private String time;
	private int count;
	/**
	 * Held as a double, so fractional bean amounts survive the parcel round trip without rounding.
	 */
	private double pay91Bean;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 消费时间
	 *
	 * @return 消费时间(yyyy-MM-dd HH:mm:ss)
	 */
	public String getTime() {
		return time;
	}

	/**
	 * 消耗玩豆数
	 *
	 * @return 消耗玩豆的数量
	 */
	public double getPay91Bean() {
		return pay91Bean;
	}

	/**
	 * 消费单号
	 *
	 * @return 消费单号
	 */
	public String getSerial() {
		return serial;
	}

	/**
	 * 应用名字
	 *
	 * @return 应用名字
	 */
	public String getAppName() {
		return appName;
	}

	/**
	 * 产品名字
	 *
	 * @return 产品名字
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * 商品数量
	 *
	 * @return 商品数量
	 */
	public int getCount() {
		return count;
	}

	/**
	 * 消费时间
	 *
	 * @param time 时间
	 *
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * 消耗玩豆数
	 *
	 * @param 消耗玩豆数 消耗玩豆数
	 *
	 */
	public void setPay91Bean(double Pay91Bean) {
		this.pay91Bean = Pay91Bean;
	}

	/**
	 * 消费单号
	 *
	 * @param 消费单号
	 *            消费单号
	 *
	 */
	public void setSerial(String serial) {
		this.serial = serial;
	}

	/**
	 * 应用名字
	 *
	 * @param 应用名字
	 *            应用名字
	 *
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * 产品名字
	 *
	 * @param 产品名字
	 *            产品名字
	 *
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * 商品数量
	 *
	 * @param 商品数量
	 *            商品数量
	 *
	 */
	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// These six writes must stay in step with the six reads in readFromParcel; a mismatch
		// would shift every later value into the wrong field.
		dest.writeString(getSerial());
		dest.writeString(getAppName());
		dest.writeString(getProductName());
		dest.writeString(getTime());
		dest.writeInt(getCount());
		dest.writeDouble(getPay91Bean());
	}

	public static final Parcelable.Creator<NdPayRecord> CREATOR = new Parcelable.Creator<NdPayRecord>() {

		public NdPayRecord createFromParcel(Parcel source) {
			return readFromParcel(source);
		}

		public NdPayRecord[] newArray(int size) {
			return createArray(size);
		}

		public NdPayRecord readFromParcel(Parcel in) {
			NdPayRecord record = new NdPayRecord();
			// The setters here only store, so reading through them gives the same values as direct
			// field assignment would.
			record.setSerial(in.readString());
			record.setAppName(in.readString());
			record.setProductName(in.readString());
			record.setTime(in.readString());
			record.setCount(in.readInt());
			record.setPay91Bean(in.readDouble());

			return record;
		}

		public NdPayRecord[] createArray(int size) {
			return null;
		}
	};

}
