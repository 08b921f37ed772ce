/*
 * Wraps one NdUserInfo and parcels it as a nested Parcelable. The wrapped object's own
 * writeToParcel and CREATOR define its layout inside the parcel.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class NdMyUserInfoDetail implements Parcelable {
    private NdUserInfo userInfo;  // 用户详细信息

    public NdUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(NdUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The class name is written first and then the object's data. A null userInfo is stored as
        // a null marker and read back as null.
        dest.writeParcelable(userInfo, 0);
    }
    

    public static final Creator<NdMyUserInfoDetail> CREATOR =
        new Creator<NdMyUserInfoDetail>() {

        @Override
        public NdMyUserInfoDetail createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public NdMyUserInfoDetail[] newArray(int size) {
            return createTypedArray(size);
        }

        public NdMyUserInfoDetail readFromParcel(Parcel source) {
            NdMyUserInfoDetail myUserInfoDetail = new NdMyUserInfoDetail();
            // NdUserInfo's class loader is used to resolve the class name recorded by
            // writeParcelable.
            myUserInfoDetail.userInfo = source.readParcelable(NdUserInfo.class.getClassLoader());
            return myUserInfoDetail;
        }

        public NdMyUserInfoDetail[] createTypedArray(int size) {
            return null;
        }
        
    };
}
