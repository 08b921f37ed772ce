/*
 * Holds a user's uin, nickname and checksum and carries them through a Parcel. isMyFriend does not
 * use state of this object beyond uin; it looks the uin up in the shared ChannelManager singleton.
 * The parcel order is uin, nickname, checksum, which differs from the field declaration order.
 * Both writeToParcel and readFromParcel follow the parcel order, not the declarations.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.support.ChannelManager;

public class NdBaseUserInfo implements Parcelable {
	private String checkSum;
	private String nickName;
	private String uin;
	
	public static final Parcelable.Creator<NdBaseUserInfo> CREATOR = new Parcelable.Creator<NdBaseUserInfo>(){
		public NdBaseUserInfo[] createArray(int size) {  
			return new NdBaseUserInfo[size];
		}

		public NdBaseUserInfo readFromParcel(Parcel parcel) {
			NdBaseUserInfo info = new NdBaseUserInfo();
			info.setUin(parcel.readString());
			info.setNickName(parcel.readString());
			info.setCheckSum(parcel.readString());
			return info;
		} 

		@Override
		public NdBaseUserInfo createFromParcel(Parcel parcel) {
			return readFromParcel(parcel);
		}

		@Override
		public NdBaseUserInfo[] newArray(int size) {
			return createArray(size);
		}
	};

	public int describeContents() {
		return 0;
	}

	public String getCheckSum() {
		return this.checkSum;
	}     

	public String getNickName() {
		return this.nickName;
	} 

	public String getUin() {
		return this.uin;
	}

	/**
	 * Returns false when not logged in. Otherwise returns whether this uin is in the logged-in
	 * account's friend cache.
	 */
	public boolean isMyFriend() {
		if ( !ChannelManager.getInstance().isLoggedIn() ) {
			return false;
		}
		
		// The answer reflects the cache at call time, so the same object can give different
		// results as the login state or the cache changes.
		return ChannelManager.getInstance().hasCacheEntry(this.uin);
	}

	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	} 

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.uin);
		dest.writeString(this.nickName);
		dest.writeString(this.checkSum);   
	}
}
