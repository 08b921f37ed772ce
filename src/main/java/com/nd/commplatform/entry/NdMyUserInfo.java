/*
 * Wraps a single NdMyBaseInfo and parcels it as a nested Parcelable, so the inner class's own
 * write and read order decides the layout.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class NdMyUserInfo implements Parcelable {
	private NdMyBaseInfo ndMyBaseInfo;

    public NdMyBaseInfo getNdMyBaseInfo() {
        return ndMyBaseInfo;
    }

    public void setNdMyBaseInfo(NdMyBaseInfo ndMyBaseInfo) {
        this.ndMyBaseInfo = ndMyBaseInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name and then calls NdMyBaseInfo.writeToParcel. A null
        // value is written as a null marker.
        dest.writeParcelable(ndMyBaseInfo, 0);
    }
    
    public static final Creator<NdMyUserInfo> CREATOR =
        new Creator<NdMyUserInfo>() {
        @Override
        public NdMyUserInfo createFromParcel(Parcel source) {
            return readFromParcel(source);
        }
        @Override
        public NdMyUserInfo[] newArray(int size) {
            return createTypedArray(size);
        }
        public NdMyUserInfo readFromParcel(Parcel source) {
            NdMyUserInfo myUserInfo = new NdMyUserInfo();
            // NdMyBaseInfo's class loader resolves the class name that writeParcelable recorded.
            myUserInfo.ndMyBaseInfo = source.readParcelable(NdMyBaseInfo.class.getClassLoader());
            return myUserInfo;
        }
        public NdMyUserInfo[] createTypedArray(int size) {
            return null;
        }
        
    };
}
