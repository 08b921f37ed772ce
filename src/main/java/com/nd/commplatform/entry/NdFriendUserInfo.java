/*
 * Wraps a friend's base user record together with last-online text, a signature and an online
 * status code, and carries them through a Parcel. The nested record is written first as a
 * Parcelable, followed by the two strings and the int.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class NdFriendUserInfo implements Parcelable {
	/**
	 * Fields are package-private, so other classes in this package can set them without the
	 * setters.
	 */
	NdBaseUserInfo baseUserInfo;

	String point;// 最近在线时间

	String emotion;// 签名

	int onlineStatus;// 在线状态

	public NdBaseUserInfo getBaseUserInfo() {
		return baseUserInfo;
	}

	public String getEmotion() {
		return emotion;
	}

	public int getOnlineStatus() {
		return onlineStatus;
	}

	public String getPoint() {
		return point;
	}

	public void setBaseUserInfo(NdBaseUserInfo baseUserInfo) {
		this.baseUserInfo = baseUserInfo;
	}

	public void setEmotion(String emotion) {
		this.emotion = emotion;
	}

	public void setOnlineStatus(int onlineStatus) {
		this.onlineStatus = onlineStatus;
	}

	public void setPoint(String point) {
		this.point = point;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable records the nested object's class name before its data, and the reader
		// needs a class loader that can resolve that name. A null baseUserInfo is written as null
		// and read back as null.
		dest.writeParcelable(baseUserInfo, 0);
		dest.writeString(point);
		dest.writeString(emotion);
		dest.writeInt(onlineStatus);
	}
	
	public static final Creator<NdFriendUserInfo> CREATOR =
		new Creator<NdFriendUserInfo>() {

		@Override
		public NdFriendUserInfo createFromParcel(Parcel source) {
			return readFromParcel(source);
		}
		@Override
		public NdFriendUserInfo[] newArray(int size) {
			return createTypedArray(size);
		}
		public NdFriendUserInfo readFromParcel(Parcel source) {
			NdFriendUserInfo friendUserInfo = new NdFriendUserInfo();
			// The reader must follow the write order: base info, point, emotion, status.
			friendUserInfo.baseUserInfo = source.readParcelable(NdFriendUserInfo.class.getClassLoader());
			friendUserInfo.point = source.readString();
			friendUserInfo.emotion = source.readString();
			friendUserInfo.onlineStatus = source.readInt();
			return friendUserInfo;
		}
		public NdFriendUserInfo[] createTypedArray(int size) {
			return null;
		}
		
	};

}
