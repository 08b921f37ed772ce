/*
 * Carries a stranger's profile (base user info, sex, province and city values, age and online
 * status) and can pass between Android components as a Parcelable. Readable province and city
 * names are looked up through AreaCsv from the stored values, so the lookups need a Context.
 */
package com.nd.commplatform.entry;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.widget.AreaCsv;

public class NdStrangerUserInfo implements Parcelable {
	private NdBaseUserInfo baseUserInfo;
	private NdSex sex;
	private String province;
	private String city;
	private int age;
	private int onlineStatus;

	public static final Parcelable.Creator<NdStrangerUserInfo> CREATOR = new Parcelable.Creator<NdStrangerUserInfo>() {
		// Reads fields in exactly the order writeToParcel writes them; changing one side without
		// the other puts every later value into the wrong field.
		public NdStrangerUserInfo createFromParcel(Parcel in) {
			NdStrangerUserInfo info = new NdStrangerUserInfo();
			// The nested NdBaseUserInfo is rebuilt with its own class loader.
			info.baseUserInfo = in.readParcelable(NdBaseUserInfo.class.getClassLoader());
			// Sex travels through Java serialization, so NdSex has to stay Serializable for
			// writeSerializable to accept it.
			info.sex = (NdSex) in.readSerializable();
			info.province = in.readString();
			info.city = in.readString();
			info.age = in.readInt();
			info.onlineStatus = in.readInt();
			return info;
		}

		public NdStrangerUserInfo[] newArray(int size) {
			return null;
		}
	};

	public NdStrangerUserInfo() {

	}

	public int describeContents() {
		return 0;
	}

	public int getAge() {
		return age;
	}

	public NdBaseUserInfo getBaseUserInfo() {
		return baseUserInfo;
	}

	public String getCity() {
		return city;
	}

	/**
	 * Passes both the stored province and city values to AreaCsv.
	 */
	public String getCityName(Context context){
		return AreaCsv.getInstance(context).getCityName(province, city);
	}
	
	public int getOnlineStatus() {
		return onlineStatus;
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

	public void setAge(int age) {
		this.age = age;
	}

	public void setBaseUserInfo(NdBaseUserInfo baseUserInfo) {
		this.baseUserInfo = baseUserInfo;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setOnlineStatus(int onlineStatus) {
		this.onlineStatus = onlineStatus;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setSex(NdSex sex) {
		this.sex = sex;
	}

	public void writeToParcel(Parcel out, int flag) {
		out.writeParcelable(baseUserInfo, 0);
		out.writeSerializable(sex);
		out.writeString(province);
		out.writeString(city);
		out.writeInt(age);
		out.writeInt(onlineStatus);
	}
}
