/*
 * Holds the current user's unique identifier, nickname and checksum as strings, and copies them
 * through a Parcel in the order uin, nickName, checkSum.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class NdMyBaseInfo implements Parcelable {
	private String uin; // 用户唯一标识

	private String nickName; // 用户昵称

	private String checkSum; // 校验码

    public String getCheckSum() {
        return checkSum;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUin() {
        return uin;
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

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // readFromParcel reads three strings by position, so reordering these writes would swap
        // the values without any error. Null strings come back as null.
        dest.writeString(uin);
        dest.writeString(nickName);
        dest.writeString(checkSum);
    }
    
    public static final Creator<NdMyBaseInfo> CREATOR =
        new Creator<NdMyBaseInfo>() {
        @Override
        public NdMyBaseInfo createFromParcel(Parcel source) {
            return readFromParcel(source);
        }
        @Override
        public NdMyBaseInfo[] newArray(int size) {
            return createTypedArray(size);
        }
        public NdMyBaseInfo readFromParcel(Parcel source) {
            NdMyBaseInfo myBaseInfo = new NdMyBaseInfo();
            // Fields are set directly rather than through the setters, which only assign.
            myBaseInfo.uin = source.readString();
            myBaseInfo.nickName = source.readString();
            myBaseInfo.checkSum = source.readString();
            return myBaseInfo;
        }
        public NdMyBaseInfo[] createTypedArray(int size) {
            return null;
        }
        
    };
	
}
