/*
 * Holds one top-up record: a serial, a time string, a top-up type and a bean amount. writeToParcel
 * sends them through the getters, and CREATOR rebuilds a new record through the setters. Both use
 * the order serial, time, type, beanAmount, and the setters only store what they are given.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充值记录<br/>
 * 该类的对象可以是列表形式。
 *
 *
 */
public class NdReChargingRecord implements Parcelable {

	private String serial;
	private String time;
	private String type;
	/**
	 * A double, so fractional bean amounts keep their fraction through the parcel.
	 */
	private double beanAmount;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 充值流水号， 可以通过充值流水号查询玩币充值订单。
	 *
	 * @return 充值流水号
	 */
	public String getSerial() {
		return serial;
	}

	/**
	 * 充值时间<br/>
	 * @return 充值时间(yyyy-MM-dd HH:mm:ss)
	 */
	public String getTime() {
		return time;
	}

	/**
	 * 充值方式
	 *
	 * @return 充值方式
	 */
	public String getType() {
		return type;
	}

	/**
	 * 充值玩豆数 。
	 *
	 * @return 充值的玩豆数
	 */
	public double getBeanAmount() {
		return beanAmount;
	}

	/**
	 * 设置流水
	 *
	 * @param 充值流水号
	 */
	public void setSerial(String serial) {
		this.serial = serial;
	}

	/**
	 * 充值时间<br/>
	 * @param time 充值时间
	 *
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * 充值方式
	 * @param 充值方式
	 *
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 充值玩豆数
	 *
	 * @param 充值玩豆数
	 *
	 */
	public void setBeanAmount(double beanAmount) {
		this.beanAmount = beanAmount;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// This order must match readFromParcel; swapping two string writes would silently swap
		// those fields on the reading side.
		dest.writeString(getSerial());
		dest.writeString(getTime());
		dest.writeString(getType());
		dest.writeDouble(getBeanAmount());
	}

	public static final Parcelable.Creator<NdReChargingRecord> CREATOR = new Parcelable.Creator<NdReChargingRecord>() {

		public NdReChargingRecord createFromParcel(Parcel source) {
			return readFromParcel(source);
		}

		public NdReChargingRecord[] newArray(int size) {
			return createArray(size);
		}

		public NdReChargingRecord readFromParcel(Parcel in) {
			NdReChargingRecord record = new NdReChargingRecord();
			// The setters only store, so this gives the same values as direct field assignment
			// would.
			record.setSerial(in.readString());
			record.setTime(in.readString());
			record.setType(in.readString());
			record.setBeanAmount(in.readDouble());

			return record;
		}

		public NdReChargingRecord[] createArray(int size) {
			return null;
		}
	};

}
