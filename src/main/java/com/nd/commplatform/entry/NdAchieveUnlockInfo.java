/*
 * Carries one achievement unlock through an Android Parcel: an id, a long progress value and
 * display text. writeToParcel writes the three fields in a fixed order. CREATOR builds a new
 * instance and fills it through the setters, reading the fields back in that same order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class NdAchieveUnlockInfo implements Parcelable {

	private String achievementId;
	private long currentValue;
	private String displayText;

	public static final Parcelable.Creator<NdAchieveUnlockInfo> CREATOR = new Parcelable.Creator<NdAchieveUnlockInfo>() {

		public NdAchieveUnlockInfo[] createArray(int size) {
			return new NdAchieveUnlockInfo[size];
		}

		public NdAchieveUnlockInfo readFromParcel(Parcel parcel) {
			NdAchieveUnlockInfo info = new NdAchieveUnlockInfo();
			info.setAchievementId(parcel.readString());
			info.setCurrentValue(parcel.readLong());
			info.setDisplayText(parcel.readString());
			return info;
		}

		@Override
		public NdAchieveUnlockInfo createFromParcel(Parcel parcel) {
			return readFromParcel(parcel);
		}

		@Override
		public NdAchieveUnlockInfo[] newArray(int size) {
			return createArray(size);
		}
	};
	
	public int describeContents() {
		return 0;
	}

	public String getAchievementId() {
		return this.achievementId;
	}

	public long getCurrentValue() {
		return this.currentValue;
	}

	public String getDisplayText() {
		return this.displayText;
	}

	public void setAchievementId(String achievementId) {
		this.achievementId = achievementId;
	}

	public void setCurrentValue(long currentValue) {
		this.currentValue = currentValue;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	/**
	 * The write order of string, long, string must match readFromParcel exactly. Reordering either
	 * side shifts every later field.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.achievementId);
		dest.writeLong(this.currentValue);
		dest.writeString(this.displayText);
	}
	
}
