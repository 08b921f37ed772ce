/*
 * Holds one app promotion and passes it through a Parcel: app id and name, icon checksum, award
 * name and count, description and extension text. Ints go through writeInt/readInt. Each string
 * goes through writeValue/readValue, which records a type tag before the value, so a null string
 * reads back as null. The seven fields share one order between writeToParcel and CREATOR.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/** 推广信息 */
public class NdAppPromotion implements Parcelable {

	private int mAppId;//对应的APP ID 
	private String mAppName;//应用名称 
	private String mChecksum;//图标的Checksum 
	private String mAward;//奖励名称 
	private int mAwardCount;//奖励数量 
	private String mDesc;//推广的描述文字 
	private String mExt;//扩展信息

	public static final Parcelable.Creator<NdAppPromotion> CREATOR = new Parcelable.Creator<NdAppPromotion>() {

		public NdAppPromotion[] createArray(int size) {
			return new NdAppPromotion[size];
		}

		public NdAppPromotion readFromParcel(Parcel parcel) {
			NdAppPromotion promotion = new NdAppPromotion();
			promotion.setAppId(parcel.readInt());
			// readValue returns Object, so each string is cast back. The reads follow the same
			// sequence as writeToParcel.
			promotion.setAppName((String) parcel
					.readValue(String.class.getClassLoader()));
			promotion.setIconChecksum((String) parcel
					.readValue(String.class.getClassLoader()));
			promotion.setAwardName((String) parcel
					.readValue(String.class.getClassLoader()));
			promotion.setAwardCount(parcel.readInt());
			promotion.setDesc((String) parcel
					.readValue(String.class.getClassLoader()));
			promotion.setExt((String) parcel
					.readValue(String.class.getClassLoader()));
			return promotion;
		}

		@Override
		public NdAppPromotion createFromParcel(Parcel parcel) {
			return readFromParcel(parcel);
		}

		@Override
		public NdAppPromotion[] newArray(int size) {
			return createArray(size);
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	public int getAppId() {
		return mAppId;
	}

	public String getAppName() {
		return mAppName;
	}

	public int getAwardCount() {
		return mAwardCount;
	}

	/**
	 * Returns mAward, the value stored by setAwardName.
	 */
	public String getAwardName() {
		return mAward;
	}

	public String getDesc() {
		return mDesc;
	}

	public String getExt() {
		return mExt;
	}

	/**
	 * Returns mChecksum, the value stored by setIconChecksum; the accessor names differ from the
	 * field name.
	 */
	public String getIconChecksum() {
		return mChecksum;
	}

	public void setAppId(int appId) {
		this.mAppId = appId;
	}

	public void setAppName(String appName) {
		this.mAppName = appName;
	}

	public void setAwardCount(int awardCount) {
		this.mAwardCount = awardCount;
	}

	public void setAwardName(String award) {
		this.mAward = award;
	}

	public void setDesc(String desc) {
		this.mDesc = desc;
	}

	public void setExt(String ext) {
		this.mExt = ext;
	}

	public void setIconChecksum(String checksum) {
		this.mChecksum = checksum;
	}

	/**
	 * The order is app id, name, checksum, award, award count, description, extension.
	 * readFromParcel reads this sequence with readValue, so a string written here with writeString
	 * instead of writeValue would not match the tagged format it expects.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.mAppId);
		dest.writeValue(this.mAppName);
		dest.writeValue(this.mChecksum);
		dest.writeValue(this.mAward);
		dest.writeInt(this.mAwardCount);
		dest.writeValue(this.mDesc);
		dest.writeValue(this.mExt);
	}
}
