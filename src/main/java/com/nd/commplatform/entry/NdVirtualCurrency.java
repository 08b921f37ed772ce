/*
 * Describes a virtual currency by name, ratio, unit and a type of BEAN91 or CUSTOM, and can be
 * passed between components as a Parcelable.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class NdVirtualCurrency implements Parcelable {
	private String name;
	/**
	 * Stored as a plain int; setRatio does no range check.
	 */
	private int ratio;
	private String unit;
	private NdVirtualCurrencyType currencyType;

	/**
	 * Parcelled with writeSerializable, which works because Java enums are serializable.
	 */
	public static enum NdVirtualCurrencyType {
		BEAN91, CUSTOM
	};

	public static final Parcelable.Creator<NdVirtualCurrency> CREATOR = new Parcelable.Creator<NdVirtualCurrency>() {
		// Reads name, ratio, unit and type in the order writeToParcel writes them; the type comes
		// back through readSerializable and a cast.
		public NdVirtualCurrency createFromParcel(Parcel in) {
			NdVirtualCurrency info = new NdVirtualCurrency();
			info.name = in.readString();
			info.ratio = in.readInt();
			info.unit = in.readString();
			info.currencyType = (NdVirtualCurrencyType) in.readSerializable();
			return info;
		}

		public NdVirtualCurrency[] newArray(int size) {
			return null;
		}
	};

	public NdVirtualCurrency() {

	}

	public int describeContents() {
		return 0;
	}

	public String getName() {
		return name;
	}

	public int getRatio() {
		return ratio;
	}

	public NdVirtualCurrencyType getType() {
		return currencyType;
	}

	public String getUnit() {
		return unit;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public void setType(NdVirtualCurrencyType currencyType) {
		this.currencyType = currencyType;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void writeToParcel(Parcel out, int flag) {
		out.writeString(name);
		out.writeInt(ratio);
		out.writeString(unit);
		out.writeSerializable(currencyType);
	}
}
