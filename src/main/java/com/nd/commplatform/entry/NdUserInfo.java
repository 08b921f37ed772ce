/*
 * Holds a user's profile fields and a bit mask that records which groups have been filled: base
 * info through the nickname, point and emotion. Only the setters for those three add a bit; the
 * other setters leave the mask alone. As a Parcelable, its layout starts with the mask and then
 * writes the strings and sex in a fixed order. Province and city names come from AreaCsv.
 */
package com.nd.commplatform.entry;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.widget.AreaCsv;

public class NdUserInfo implements Parcelable {

	/**
	 * These are bit flags combined in mask, so setting a nickname and an emotion gives 1 | 4 = 5.
	 */
	public static final int MASK_BASE_INFO = 1;
	public static final int MASK_EMOTION = 4;
	public static final int MASK_POINT = 2;
	private String bornDay;
	private String bornMonth;
	private String bornYear;
	private String checkSum;
	private String city;
	private String emotion;
	/**
	 * Starts with no bits, and bits are only ever added, through setMask.
	 */
	private int mask = 0x0;
	private String nickName;
	private String point;
	private String province;
	private NdSex sex;
	private String trueName;
	private String uin;

	public static final Parcelable.Creator<NdUserInfo> CREATOR = new Parcelable.Creator<NdUserInfo>() {
		// Must read in the order writeToParcel writes: mask, uin, nickname, birth year, month,
		// day, sex, true name, province, city, checksum, point, emotion.
		public NdUserInfo createFromParcel(Parcel in) {
			NdUserInfo info = new NdUserInfo();
			info.mask = in.readInt();
			info.uin = in.readString();
			info.nickName = in.readString();
			info.bornYear = in.readString();
			info.bornMonth = in.readString();
			info.bornDay = in.readString();
			info.sex = (NdSex) in.readSerializable();
			info.trueName = in.readString();
			info.province = in.readString();
			info.city = in.readString();
			info.checkSum = in.readString();
			info.point = in.readString();
			info.emotion = in.readString();
			return info;
		}

		public NdUserInfo[] newArray(int size) {
			return null;
		}
	};

	public NdUserInfo() {

	}

	public int describeContents() {
		return 0;
	}

	public String getBornDay() {
		return bornDay;
	}

	public String getBornMonth() {
		return bornMonth;
	}

	public String getBornYear() {
		return bornYear;
	}

	public String getCheckSum() {
		return checkSum;
	}

	public String getCity() {
		return city;
	}

	public String getCityName(Context context){
		return AreaCsv.getInstance(context).getCityName(province, city);
	}
	
	public String getEmotion() {
		return emotion;
	}

	public int getMask() {
		return mask;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPoint() {
		return point;
	}

	public String getProvince() {
		return province;
	}

	public String getProvinceName(Context context) {
		return AreaCsv.getInstance(context).getProvinceName(province);
	}

	public NdSex getSex() {
		return sex;
	}

	public String getTrueName() {
		return trueName;
	}

	public String getUin() {
		return uin;
	}

	public void setBornDay(String bornDay) {
		this.bornDay = bornDay;
	}

	public void setBornMonth(String bornMonth) {
		this.bornMonth = bornMonth;
	}

	public void setBornYear(String bornYear) {
		this.bornYear = bornYear;
	}

	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setEmotion(String emotion) {
		this.emotion = emotion;
		// A null emotion stores null but leaves any MASK_EMOTION bit that is already set.
		if (emotion != null) {
			setMask(MASK_EMOTION);
		}
	}

	/**
	 * ORs the given bits into the mask instead of replacing it, so a set bit stays set; setMask(2)
	 * on a mask of 1 gives 3.
	 */
	public void setMask(int mask) {
		this.mask |= mask;
	}

	public void setNickName(String nickName) {
		// Null, empty or over-20-character names are dropped silently, so the old nickname and the
		// mask stay as they were.
		if (nickName == null || nickName.length() < 1
				|| nickName.length() > 20) {
			return;
		}
		this.nickName = nickName;
		setMask(MASK_BASE_INFO);
	}

	public void setPoint(String point) {
		this.point = point;
		if (point != null) {
			setMask(MASK_POINT);
		}
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setSex(NdSex sex) {
		this.sex = sex;
	}

	public void setTrueName(String trueName) {
		// Null becomes an empty string, so getTrueName returns "" rather than null after this
		// call.
		if (trueName == null) {
			trueName = "";
		}
		this.trueName = trueName;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public void writeToParcel(Parcel out, int flag) {
		out.writeInt(mask);
		out.writeString(uin);
		out.writeString(nickName);
		out.writeString(bornYear);
		out.writeString(bornMonth);
		out.writeString(bornDay);
		out.writeSerializable(sex);
		out.writeString(trueName);
		out.writeString(province);
		out.writeString(city);
		out.writeString(checkSum);
		out.writeString(point);
		out.writeString(emotion);
	}

}
