/*
 * Holds two subscription integers, a per-goods count and a duration, and passes them through a
 * Parcel, authCntPerGoods first and timeLong second.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class NdFeeInfoSubscribe implements Parcelable {
	private int authCntPerGoods;
	private int timeLong;//时间

	public int getAuthCntPerGoods() {
		return authCntPerGoods;
	}

	public int getTimeLong() {
		return timeLong;
	}

	public void setAuthCntPerGoods(int authCntPerGoods) {
		this.authCntPerGoods = authCntPerGoods;
	}

	public void setTimeLong(int timeLong) {
		this.timeLong = timeLong;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// readFromParcel reads these two ints in the same order. Swapping the order on either side
		// would silently exchange the values, since both are ints.
		dest.writeInt(authCntPerGoods);
		dest.writeInt(timeLong);
	}
	public static final Creator<NdFeeInfoSubscribe> CREATOR = 
		new Creator<NdFeeInfoSubscribe>() {

		@Override
		public NdFeeInfoSubscribe createFromParcel(Parcel source) {
			return readFromParcel(source);
		}
		@Override
		public NdFeeInfoSubscribe[] newArray(int size) {
			return createTypedArray(size);
		}
		public NdFeeInfoSubscribe readFromParcel(Parcel source) {
			NdFeeInfoSubscribe subscribe = new NdFeeInfoSubscribe();
			subscribe.authCntPerGoods = source.readInt();
			subscribe.timeLong = source.readInt();
			return subscribe;
		}
		public NdFeeInfoSubscribe[] createTypedArray(int size) {
			return null;
		}
		
	};

}
